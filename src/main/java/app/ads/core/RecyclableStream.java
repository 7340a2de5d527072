package app.ads.core;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered stream whose buffer comes from, and goes back to, the array pool. */
public class RecyclableStream extends BufferedInputStream {
    public final BytePool byteArrayPool;
    public byte[] pooled;

    public RecyclableStream(InputStream in, BytePool byteArrayPool) {
        super(in, 1);
        this.byteArrayPool = byteArrayPool;
        pooled = byteArrayPool.get(65536, byte[].class);
        buf = pooled;
    }

    public synchronized void fixMarkLimit() {
        marklimit = buf.length;
    }

    public synchronized void release() {
        if (pooled != null) {
            byteArrayPool.put(pooled);
            pooled = null;
        }
    }
}
