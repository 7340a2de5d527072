/*
 * Key for a file: the digest takes the bytes of its absolute path in the key's CHARSET, while
 * equals and hashCode go through the File itself, so two wrappers of equal Files match.
 */
package app.ads.core;

import java.io.File;
import java.security.MessageDigest;

/** The source key of a file read into a ByteBuffer. */
public final class ByteBufferWrapper implements Key {
    public final File file;

    public ByteBufferWrapper(File file) {
        this.file = file;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(file.getAbsolutePath().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteBufferWrapper && file.equals(((ByteBufferWrapper) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
