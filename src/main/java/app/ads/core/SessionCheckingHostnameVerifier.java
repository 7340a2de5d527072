/*
 * Singleton hostname verifier that first runs SslVerifier.checkSession and then returns the
 * platform default verifier's verdict.
 */
package app.ads.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SessionCheckingHostnameVerifier implements HostnameVerifier {
    public static final SessionCheckingHostnameVerifier instance = new SessionCheckingHostnameVerifier();

    private SessionCheckingHostnameVerifier() {
    }

    public final boolean verify(String hostname, SSLSession session) {
        // An exception from checkSession propagates, and the default check is never reached.
        SslVerifier.checkSession(hostname, session);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
