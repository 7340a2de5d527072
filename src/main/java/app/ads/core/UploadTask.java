/*
 * Sends the file with one HTTP PUT to host/bucket/key, streaming it in 8 KB chunks and reporting
 * progress after each chunk. run works on the calling thread, and every outcome is posted to
 * callback on the main looper, so callback must be set before run.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Uploads one file to the client's host under bucket/key and answers on the main thread. */
public class UploadTask {
    public final UploadClient client;
    public final String bucket;
    public final String key;
    public final String path;
    public long multipartThreshold;
    public long partSize;
    public UploadListener progressListener;
    public RequestStateListener eventListener;
    public Executor dispatcher;
    public ImageCallback callback;

    public UploadTask(UploadClient client, Object region, String bucket, String key, String path, Object uploadId) {
        this.client = client;
        this.bucket = bucket;
        this.key = key;
        this.path = path;
    }

    public void prepare() {
        dispatcher = Executors.newSingleThreadExecutor();
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        HttpURLConnection conn = null;
        try {
            // An empty host fails before any connection is opened and is handled by the ErrorInfo
            // branch below.
            if (TextUtils.isEmpty(client.host)) throw new ErrorInfo(ErrorCode.INVALID_ARGUMENT.code, StringDecoder.decode(""));
            File file = new File(path);
            String url = client.host + "/" + bucket + "/" + key;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                long done = 0;
                // done counts the bytes written before this chunk, which is why the report adds n.
                // For a 20000-byte file the reports are 8192, 16384 and 20000, each out of 20000.
                for (int n; (n = in.read(buf)) > 0; done += n) {
                    out.write(buf, 0, n);
                    if (progressListener != null) progressListener.onProgress(done + n, file.length());
                }
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299 counts as a failure; for example, 404 / 100 = 4.
            if (code / 100 != 2) {
                ApiException e = new ApiException(String.valueOf(code));
                main.post(() -> callback.onParsed(null, new ErrorInfo(ErrorCode.REQUEST_FAILED.code, e), e));
                return;
            }
            ImageResult result = new ImageResult();
            // On success the result body is the object's URL, not the server's reply.
            result.body = url;
            main.post(() -> callback.onParsed(null, result));
        } catch (ErrorInfo e) {
            // The empty-host ErrorInfo lands here and keeps its own code rather than IO_ERROR.
            main.post(() -> callback.onParsed(null, e, new ApiException(e.getMessage())));
        } catch (Exception e) {
            main.post(() -> callback.onParsed(null, new ErrorInfo(ErrorCode.IO_ERROR.code, e), new ApiException(String.valueOf(e))));
        } finally {
            // The connection is released on every path, including after an error has been posted.
            if (conn != null) conn.disconnect();
        }
    }
}
