/*
 * An upload request whose payload comes from one of four sources: a file path, a byte array, an
 * input stream or a content URI. start first runs the parent's checks, then rejects a request with
 * no source or with a path that is not on disk. source picks the first source set, in a fixed
 * order.
 */
package app.ads.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class FileRequest extends ConfigurableRequest {

    public byte[] data;
    public InputStream stream;
    public Uri uri;
    public RequestObserver observer;
    public String filePath;

    public FileRequest(String method, String uploadType, String path) {
        super(method, uploadType);
        this.fileUpload = true;
        this.filePath = path;
    }

    @Override
    public void start() {
        try {
            super.start();
            // With all four sources null, start fails with INVALID_ARGUMENT before any payload is
            // built.
            if (this.filePath == null && this.data == null && this.stream == null && this.uri == null) {
                throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.code, StringDecoder.decode(""));
            }
            // The existence check runs only when a path is set; the other sources are not checked
            // here.
            if (this.filePath != null && !new File(this.filePath).exists()) {
                throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.code, StringDecoder.decode(""));
            }
        } catch (Throwable throwable) {
            // Rethrows checked exceptions unchanged instead of wrapping them, so callers see the
            // original type.
            throw rethrow(throwable);
        }
    }

    @Override
    public RequestPayload source() {
        // Priority runs path, then data, then stream, then uri. If both filePath and data are set,
        // data is ignored.
        if (this.filePath != null) {
            return RequestPayload.create(getFirstValue(), new File(this.filePath));
        }
        if (this.data != null) {
            return RequestPayload.create(null, this.data);
        }
        if (this.stream != null) {
            // The stream payload is paired with a file in the cache directory named by the current
            // time in milliseconds.
            return RequestPayload.create(null, new File(StorageConfig.cacheDir, String.valueOf(System.currentTimeMillis())), this.stream);
        }
        if (this.uri != null) {
            Context context = AppUtils.appContext;
            // A URI needs the app context; without one the method falls through and returns null.
            if (context != null) {
                return RequestPayload.create(null, this.uri, context, 0L, -1L);
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
