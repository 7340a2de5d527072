package app.ads.core;

/** A request whose answer is streamed into a file (see ScopedRequestHandler). */
public abstract class FileDownloadRequest extends BaseRequest {
    public FileDownloadRequest(String bucket, String key) {
        super(bucket, key);
    }
}
