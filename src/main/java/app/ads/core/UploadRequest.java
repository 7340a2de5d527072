package app.ads.core;

/** One object on the upload server: bucket and path. */
public class UploadRequest {
    public final String bucket, path;

    public UploadRequest(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }
}
