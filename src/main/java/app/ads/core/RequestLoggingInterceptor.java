/*
 * OkHttp interceptor that reports each call to its Callback as text. Before sending, it reports
 * the method-and-URL line and one line per request header; afterwards it reports either a failure
 * message or a status line with the elapsed time. The request and the response pass through
 * unchanged.
 */
package app.ads.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each call's request and answer lines through its Callback. */
public class RequestLoggingInterceptor implements Interceptor {
    public final Callback callback;
    public Mode mode;

    public enum Mode {
        DEFAULT
    }

    public interface Callback {
        void onData(String line);

        void onResponse(Response response, String message);

        void onFailure(Exception e, String message);
    }

    public RequestLoggingInterceptor(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        callback.onData(request.method() + ' ' + request.url());
        for (int i = 0; i < request.headers().size(); i++) {
            callback.onData(request.headers().name(i) + ": " + request.headers().value(i));
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            callback.onFailure(e, request.method() + ' ' + request.url() + ' ' + e);
            throw e;
        }
        // Elapsed nanoseconds become whole milliseconds by truncating division; for example,
        // 2,700,000 ns gives 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        callback.onResponse(response, response.code() + " " + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }
}
