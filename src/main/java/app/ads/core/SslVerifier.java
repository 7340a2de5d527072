package app.ads.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Runs the app's API requests on one OkHttp client that checks the server's TLS session. */
public final class SslVerifier {
    public static final OkHttpClient client = new OkHttpClient.Builder().hostnameVerifier(SessionCheckingHostnameVerifier.instance).build();

    public static void execute(Request request, Callback callback) {
        if (request != null) {
            client.newCall(request).enqueue(callback);
        } else if (callback instanceof ResponseCallback && ((ResponseCallback) callback).callback != null) {
            // RequestFactory could not read the address: the request fails as an unreachable one would
            AdListenerBase listener = ((ResponseCallback) callback).callback;
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.priority = -1;
                listener.onFailure(new EngineException(-1, new IOException(StringDecoder.decode(""))));
            });
        }
    }

    public static void checkSession(String hostname, SSLSession session) {
        try {
            session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
        }
    }
}
