/*
 * Wraps a stream so that a failing read returns -1, as at end of data, while the IOException is
 * kept in the exception field; mark, reset and available pass straight through. After reading, the
 * caller checks exception to tell a failure from a real end of data, then calls release to drop
 * both references.
 */
package app.ads.core;

import java.io.IOException;
import java.io.InputStream;

/** Keeps the IOException a decoder swallowed, so the caller can throw it. */
public class ExceptionCatchingStream extends InputStream {
    public InputStream wrapped;
    public IOException exception;

    public static ExceptionCatchingStream wrap(InputStream toWrap) {
        ExceptionCatchingStream result = new ExceptionCatchingStream();
        result.wrapped = toWrap;
        return result;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public synchronized void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public int read() {
        try {
            return wrapped.read();
        } catch (IOException e) {
            exception = e;
            // Returning -1 makes the consumer stop as if the data had ended; only the stored
            // exception shows that it did not.
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        try {
            return wrapped.read(buffer, offset, count);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    /**
     * Once wrapped is null, any later read or pass-through call throws NullPointerException, so
     * release must come last.
     */
    public void release() {
        exception = null;
        wrapped = null;
    }
}
