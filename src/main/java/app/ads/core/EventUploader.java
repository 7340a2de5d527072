/*
 * Builds the event URL by appending each parameter as a query pair, then issues a GET on a
 * background thread and reads only the status code. Every upload goes through one shared
 * single-thread executor, so events leave one at a time in submission order. A failure is logged
 * and not reported back to the caller.
 */
package app.ads.core;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends one tracking event: a GET of the event URL with the parameters as query, off the main thread. */
public final class EventUploader {
    /**
     * One worker thread serializes all uploads from every caller.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void reportEvent(String url, Map<String, String> params) {
        Uri.Builder builder;
        try {
            builder = Uri.parse(url).buildUpon();
        } catch (Exception e) {
            // If the URL cannot be parsed, the event is dropped and nothing is queued.
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        // The final URL is fixed into a string here because the lambda can only capture
        // effectively final values.
        final String target = builder.build().toString();
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Asking for the response code is what sends the request; each phase waits at most
                // 10 seconds, and the body is never read.
                connection.getResponseCode();
            } catch (Exception e) {
                DebugLog.debug(String.valueOf(e));
            } finally {
                if (connection != null) {
                    // Disconnecting in finally releases the connection whether the request
                    // succeeded or threw.
                    connection.disconnect();
                }
            }
        });
    }

    private EventUploader() {
    }
}
