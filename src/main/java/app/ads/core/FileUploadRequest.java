/*
 * Describes the upload of one part. The part number and upload id are written into the request
 * headers. The body is a window of length bytes starting at offset, read from a file path or, when
 * that path is null, from a content Uri through the app context. A progress listener set on the
 * request is attached to each body it builds.
 */
package app.ads.core;

import android.net.Uri;

import java.io.File;
import java.util.Map;

/** Uploads one part (offset, length) of a file under an upload id. */
public final class FileUploadRequest extends BaseRequest {
    public int partNumber;
    public String filePath;
    public Uri uri;
    public long offset;
    public long length;
    public String uploadId;
    public ProgressListener progressListener;

    public FileUploadRequest(String bucket, String key, int partNumber, String filePath, long offset, long length, String uploadId) {
        super(bucket, key);
        this.partNumber = partNumber;
        this.filePath = filePath;
        this.offset = offset;
        this.length = length;
        this.uploadId = uploadId;
    }

    public FileUploadRequest(String bucket, String key, int partNumber, Uri uri, long offset, long length, String uploadId) {
        // Delegating with a null path makes parseResponse take the Uri branch for requests built
        // this way.
        this(bucket, key, partNumber, (String) null, offset, length, uploadId);
        this.uri = uri;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        // Both values are written into the inherited headers map on every call before it is
        // returned.
        headers.put(StringDecoder.decode(""), String.valueOf(partNumber));
        headers.put(StringDecoder.decode(""), uploadId);
        return headers;
    }

    @Override
    public RequestPayload parseResponse() {
        // A non-null filePath always wins; the Uri is read only when filePath is null, using
        // offset and length the same way.
        RequestPayload body = filePath != null ? RequestPayload.create(null, new File(filePath), offset, length)
                : RequestPayload.create(null, uri, AppUtils.appContext, offset, length);
        body.progressListener = progressListener;
        return body;
    }
}
