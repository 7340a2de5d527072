/*
 * upload sends an HTTP DELETE for host/bucket/path on a new thread, and the listener is called on
 * that same thread, not the main one.
 */
package app.ads.core;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/** Removes the user's object (bucket/path) from the upload client's host; the host is hidden in this build, so it fails. */
public class Uploader {
    public final UploadClient client;

    public Uploader(UploadClient client) {
        this.client = client;
    }

    public void upload(UploadRequest request, UploadOptionsBuilder options, UploadResultListener listener) {
        new Thread(() -> {
            try {
                // An empty host goes to the catch below and reaches the listener as code -1 with
                // this exception's message.
                if (TextUtils.isEmpty(client.host)) throw new IllegalStateException(StringDecoder.decode(""));
                HttpURLConnection conn = (HttpURLConnection) new URL(client.host + "/" + request.bucket + "/" + request.path).openConnection();
                conn.setRequestMethod("DELETE");
                int code = conn.getResponseCode();
                conn.disconnect();
                // Only a 2xx status counts as success; any other status is reported with that
                // status as the error code.
                if (code / 100 == 2) listener.onSuccess(request);
                else listener.onFail(new EngineException(code, StringDecoder.decode("")));
            } catch (Exception e) {
                listener.onFail(new EngineException(-1, e.getMessage()));
            }
        }).start();
    }
}
