/*
 * Describes a request body taken from a byte array, a slice of a file, or a slice of a content
 * Uri. asOkHttp wraps it for OkHttp and delegates content type, length and writing back to this
 * object. writeTo opens the source chosen by whichever field is set, skips offset bytes, copies up
 * to length bytes in 8 KB chunks and reports progress after each chunk. BodySource bypasses all of
 * this by returning a ready OkHttp body.
 */
package app.ads.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okio.BufferedSink;

/** A request body from bytes, a file range or a content Uri, telling its progress as it is written. */
public class RequestPayload {
    public String type;
    public byte[] bytes;
    public File file;
    public Uri uri;
    public Context context;
    public long offset;
    /**
     * -1 means the length is unknown; contentLength then reports -1 to OkHttp, and writeTo copies
     * until the end of the stream.
     */
    public long length = -1;
    public ProgressListener progressListener;

    public static RequestPayload create(String type, byte[] bytes) {
        RequestPayload body = new RequestPayload();
        body.type = type;
        body.bytes = bytes;
        body.length = bytes.length;
        return body;
    }

    public static RequestPayload create(String type, File file) {
        return create(type, file, 0L, file.length());
    }

    public static RequestPayload create(String type, File file, long offset, long length) {
        RequestPayload body = new RequestPayload();
        body.type = type;
        body.file = file;
        body.offset = offset;
        // The length is clamped to what the file holds past offset; for example, a 1000-byte file
        // with offset 800 and length 500 gives 200.
        body.length = Math.min(length, file.length() - offset);
        return body;
    }

    public static RequestPayload create(String type, File cache, InputStream in) {
        // The whole stream is copied into the cache file, and the file becomes the body. An
        // IOException is rethrown unchecked, and in is left open here.
        try (OutputStream out = new FileOutputStream(cache)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return create(type, cache);
    }

    public static RequestPayload create(String type, Uri uri, Context context, long offset, long length) {
        RequestPayload body = new RequestPayload();
        body.type = type;
        body.uri = uri;
        body.context = context;
        body.offset = offset;
        body.length = length;
        return body;
    }

    /** A body given as a ready OkHttp body. */
    public static class BodySource extends RequestPayload {
        public okhttp3.RequestBody data;

        public BodySource(okhttp3.RequestBody data) {
            this.data = data;
        }

        @Override
        public okhttp3.RequestBody asOkHttp() {
            return data;
        }
    }

    /**
     * Each call returns a new wrapper. Every writeTo reopens the source, so a repeated write sends
     * the same bytes from offset again.
     */
    public okhttp3.RequestBody asOkHttp() {
        RequestPayload self = this;
        return new okhttp3.RequestBody() {
            public MediaType contentType() { return self.contentType(); }
            public long contentLength() { return self.contentLength(); }
            public void writeTo(BufferedSink sink) throws IOException { self.writeTo(sink); }
        };
    }

    public MediaType contentType() {
        // A null or empty type gives no content type.
        return type == null || type.isEmpty() ? null : MediaType.parse(type);
    }

    public long contentLength() {
        return length;
    }

    public void writeTo(BufferedSink sink) throws IOException {
        // The source is chosen in this priority: bytes, then file, then uri; the uri path needs
        // context to be set.
        InputStream in = bytes != null ? new java.io.ByteArrayInputStream(bytes)
                : file != null ? new FileInputStream(file) : context.getContentResolver().openInputStream(uri);
        try {
            long skipped = 0;
            while (skipped < offset) skipped += in.skip(offset - skipped);
            byte[] buf = new byte[8192];
            long done = 0;
            long total = length;
            while (total < 0 || done < total) {
                // Never reads past the remaining length; for example, with total 10000 and done
                // 8192, at most 1808 bytes are read.
                int n = in.read(buf, 0, total < 0 ? buf.length : (int) Math.min(buf.length, total - done));
                if (n <= 0) break;
                sink.write(buf, 0, n);
                done += n;
                // With an unknown length the total passed is done itself, e.g. (16384, 16384).
                if (progressListener != null) progressListener.onProgress(done, total < 0 ? done : total);
            }
        } finally {
            in.close();
        }
    }
}
