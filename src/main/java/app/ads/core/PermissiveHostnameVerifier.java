package app.ads.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PermissiveHostnameVerifier implements HostnameVerifier {
    public static final PermissiveHostnameVerifier instance = new PermissiveHostnameVerifier();

    private PermissiveHostnameVerifier() {
    }

    public final boolean verify(String hostname, SSLSession session) {
        SslVerifier.checkSession(hostname, session);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
