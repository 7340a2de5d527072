// Stand-in for the Kuaishou SDK's web-card data request: sends the card's request (URL, method, body) on a worker
// thread and answers on the main thread with the body of a 2xx reply, else with the HTTP code or the failure.
package com.kwad.sdk.core.webview.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwad.sdk.core.webview.handlers.WebCardRequestHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Each call starts a new thread; an empty method means GET, and the body is written only for other
 * methods. Every outcome is posted to the callback on the main looper, with any exception as
 * onError code -1.
 */
public class WebCardRequest {
    public interface Callback {
        void onSuccess(WebCardGetDataResponse response);

        void onError(int code, String message);
    }

    public void request(final WebCardRequestHandler.RequestParams params, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(params.url).openConnection();
                    conn.setRequestMethod(TextUtils.isEmpty(params.method) ? "GET" : params.method.toUpperCase());
                    if (!TextUtils.isEmpty(params.params) && !"GET".equals(conn.getRequestMethod())) {
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(params.params.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    final int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        main.post(() -> callback.onError(code, "HTTP " + code));
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    final WebCardGetDataResponse response = new WebCardGetDataResponse();
                    response.data = body.toString("UTF-8");
                    main.post(() -> callback.onSuccess(response));
                } catch (final Exception e) {
                    main.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

}
