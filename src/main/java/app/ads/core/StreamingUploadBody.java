/*
 * OkHttp request body whose content comes from one source: bytes, stream, file, url or uri. offset
 * and limit cut a window out of that source. contentLength measures the window, openStream opens
 * it, writeTo sends it through a ProgressSink that reports to progressListener, and getToken
 * hashes the same window and Base64-encodes the digest. A stream source is copied into file on
 * first open, so later opens read the file.
 */
package app.ads.core;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class StreamingUploadBody extends RequestBody implements CountingBody, TokenProvider {
    public File file;
    /**
     * Upper bound on the bytes sent when positive; -1 means no bound.
     */
    public long limit = -1;
    public String mimeType;
    /**
     * Bytes skipped at the start of the source before the window begins.
     */
    public long offset = 0;
    public ProgressListener progressListener;
    public InputStream stream;
    public byte[] bytes;
    public URL url;
    public Uri uri;
    public ContentResolver resolver;
    /**
     * Measured source length; -1 means not yet measured. openStream resets it after copying a
     * stream so the copied file is measured next time.
     */
    public long cachedLength = -1;
    public ProgressSink progressSink;

    /**
     * Measures the source once and caches the result. Example: a 1000-byte file with offset 200
     * gives 800; with limit 500 the result is min(800, 500) = 500. A url source has no length
     * branch, so it reports limit or -1.
     */
    @Override
    public long contentLength() throws IOException {
        long ret = 0;
        if (cachedLength < 0) {
            if (stream != null) {
                // available() counts only the bytes readable without blocking, which may be fewer
                // than the whole stream.
                cachedLength = stream.available();
            } else if (file != null) {
                cachedLength = file.length();
            } else if (bytes != null) {
                cachedLength = bytes.length;
            } else if (uri != null) {
                cachedLength = MiscUtils.getUriLength(uri, resolver);
            }
        }
        // With no known length, returns limit, floored at -1: limit 500 gives 500, limit -1 gives
        // -1.
        if (cachedLength <= 0) {
            return Math.max(limit, -1);
        }
        ret = cachedLength - offset;
        if (limit > 0) {
            return Math.min(ret, limit);
        }
        return Math.max(ret, -1);
    }

    /**
     * When stream is set, file must also be set, because the stream is copied into it. After the
     * copy the stream is closed and dropped, so getToken followed by writeTo reads the same bytes
     * twice from the file.
     */
    public InputStream openStream() throws IOException {
        InputStream in = null;
        if (bytes != null) {
            in = new ByteArrayInputStream(bytes);
        } else if (stream != null) {
            FileOutputStream fos = null;
            try {
                // copy the stream into the file so that it can be opened again
                fos = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                // contentLength already subtracts offset and applies limit, so len is the number
                // of bytes to copy after the skip.
                long len = contentLength();
                if (len < 0) len = Long.MAX_VALUE;
                long totalRead = 0;
                if (offset > 0) stream.skip(offset);
                while (totalRead < len) {
                    int read = stream.read(buf);
                    if (read != -1) {
                        // Writes at most the bytes left in the window, while totalRead counts the
                        // full read. Example: with len 10000 and an 8192 buffer, the first pass
                        // writes 8192, the second writes 1808, and totalRead reaches 16384, which
                        // ends the loop.
                        fos.write(buf, 0, (int) Math.min(read, len - totalRead));
                        totalRead += read;
                    } else {
                        break;
                    }
                }
                fos.flush();
            } finally {
                if (fos != null) {
                    Util.closeQuietly(fos);
                }
                if (stream != null) {
                    Util.closeQuietly(stream);
                }
                // The file now holds exactly the window. offset drops to 0 so it is not skipped
                // again, and the length is re-measured from the file.
                stream = null;
                offset = 0;
                cachedLength = -1;
            }
            in = new FileInputStream(file);
        } else if (file != null) {
            in = new FileInputStream(file);
        } else if (url != null) {
            in = url.openStream();
        } else if (uri != null) {
            in = resolver.openInputStream(uri);
        }
        // Applies offset to the bytes, file, url and uri sources; the stream copy has already
        // consumed it.
        if (in != null && offset > 0) {
            in.skip(offset);
        }
        return in;
    }

    @Override
    public MediaType contentType() {
        // A null mimeType leaves the body without a content type.
        return mimeType != null ? MediaType.parse(mimeType) : null;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream in = null;
        BufferedSource bufferedSource = null;
        try {
            in = openStream();
            if (in != null) {
                bufferedSource = Okio.buffer(Okio.source(in));
                // Read after openStream, so for a stream source the length is that of the copied
                // file.
                long total = contentLength();
                // Kept in a field so getBytesWritten can report the progress of the latest write.
                progressSink = new ProgressSink(sink, total, progressListener);
                BufferedSink bufferedSink = Okio.buffer(progressSink);

                // A positive total copies exactly that many bytes, and okio throws EOFException if
                // the source ends early. Otherwise the source is copied until it is exhausted.
                if (total > 0) {
                    bufferedSink.write(bufferedSource, total);
                } else {
                    bufferedSink.writeAll(bufferedSource);
                }
                bufferedSink.flush();
            }
        } finally {
            if (in != null) {
                Util.closeQuietly(in);
            }
            if (bufferedSource != null) {
                Util.closeQuietly(bufferedSource);
            }
            if (progressSink != null) {
                Util.closeQuietly(progressSink);
            }
        }
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public long getBytesWritten() {
        // Returns 0 until writeTo has created a sink.
        return progressSink != null ? progressSink.bytesWritten : 0L;
    }

    /**
     * Hashes the same window that writeTo sends. A byte array is digested in place from offset for
     * contentLength bytes, using int casts. Other sources are read through openStream, and each
     * read is capped at the bytes remaining.
     */
    @Override
    public String getToken() throws IOException {
        String token = null;
        MessageDigest messageDigest = null;
        InputStream in = null;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.a(""));
            if (bytes != null) {
                messageDigest.update(bytes, (int) offset, (int) contentLength());
                return Base64Encoder.encode(messageDigest.digest());
            }
            in = openStream();
            int read = -1;
            byte[] buf = new byte[8192];
            long remain = contentLength();
            // With an unknown length (-1) the loop does not run, so the token is the digest of no
            // bytes.
            while (remain > 0 && ((read = in.read(buf, 0, buf.length > remain ? (int) remain : buf.length)) != -1)) {
                messageDigest.update(buf, 0, read);
                remain -= read;
            }
            token = Base64Encoder.encode(messageDigest.digest());
        } catch (IOException e) {
            throw e;
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(StringDecoder.a(""), e);
        } finally {
            if (in != null) {
                Util.closeQuietly(in);
            }
        }
        return token;
    }
}
