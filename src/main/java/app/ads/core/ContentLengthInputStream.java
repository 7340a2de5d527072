/*
 * Wraps a stream expected to provide limit bytes and counts what each read returns; when the
 * stream ends early, the read throws an IOException whose message carries the expected and actual
 * counts.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {

    public final long limit;
    public int bytesRead = 0;

    static {
        StringDecoder.decode("");
    }

    /**
     * @param in underlying input stream
     * @param limit number of bytes the stream is expected to provide
     */
    public ContentLengthInputStream(@NonNull final InputStream in, final long limit) {
        super(in);
        this.limit = limit;
    }

    // Counts bytes read; throws when the stream ends before the expected length was reached.
    public final int onBytesRead(final int read) throws IOException {
        // Example: with limit 100, reads of 60 bytes and then end of stream (-1) leave 40 missing
        // and throw; reaching -1 at or past 100 bytes just returns -1.
        if (read >= 0) {
            this.bytesRead += read;
        } else if (this.limit - this.bytesRead > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            StringBuilderUtils.appendValueDecoded(builder, this.limit, "");
            String message = builder.append(this.bytesRead).toString();
            throw new IOException(message);
        }

        return read;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the stream has ready: limit 100,
        // 30 read and 10 available gives 70.
        return (int) Math.max(this.limit - this.bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        final int b = super.read();
        // A single-byte read counts as 1 byte, end of stream as -1.
        onBytesRead(b >= 0 ? 1 : -1);
        return b;
    }

    @Override
    public int read(final byte[] b) throws IOException {
        // Goes through the three-argument read so the bytes are counted once.
        return read(b, 0 /* off */, b.length /* len */);
    }

    @Override
    public synchronized int read(final byte[] b, final int off, final int len)
            throws IOException {
        final int read = super.read(b, off, len);
        onBytesRead(read);
        return read;
    }
}
