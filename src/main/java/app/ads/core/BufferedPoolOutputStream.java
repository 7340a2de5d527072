/*
 * Write buffer over another OutputStream that borrows its byte array from an ItemCache pool and
 * gives it back on close. Writes fill buf and spill to out each time it becomes full; flush pushes
 * the pending count bytes and then flushes out. close flushes, closes out even if flushing throws,
 * and only then returns the array, so no write may follow close.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 带有缓冲的OutputStream
 */
public final class BufferedPoolOutputStream extends OutputStream {
    /**
     * 底层OutputStream
     */
    @NonNull
    public final OutputStream out;
    /**
     * 字节数组池
     */
    public ItemCache arrayPool;
    /**
     * 存放字节的缓冲字节数组
     */
    public byte[] buf;
    /**
     * 缓冲区中有效的字节个数
     */
    public int count;

    public BufferedPoolOutputStream(@NonNull OutputStream out, @NonNull ItemCache arrayPool) {
        this.out = out;
        this.arrayPool = arrayPool;
        // All later size checks use buf.length, not 65536, so they follow whatever array the pool
        // returns.
        buf = arrayPool.get(65536, byte[].class);
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        // The null check and reset keep one array from being put into the pool twice.
        if (buf != null) {
            arrayPool.put(buf);
            buf = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (count > 0) {
            out.write(buf, 0, count);
            count = 0;
        }
        out.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        // count is the next free index; the full-buffer spill below brings it back to 0 before it
        // can reach past the end.
        buf[count++] = (byte) oneByte;
        if (count == buf.length && count > 0) {//缓存区被写满，则直接写入到底层OutputStream
            out.write(buf, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(@NonNull byte[] data, int off, int len) throws IOException {
        int writeCurrent;
        int writeCount = 0;
        // A len of 0 makes one pass that copies nothing and exits.
        do {
            int byteTotal = len - writeCount;
            int startIndex = off + writeCount;
            // Example with a 65536-byte buf: 100000 bytes into an empty buffer go straight to out;
            // 100000 bytes after 10 buffered ones copy 65526, spill the full buffer, then buffer
            // the remaining 34474.
            if (count == 0 && byteTotal >= buf.length) {//当前缓冲区为空且需要写入buf的大小超出了buf的长度，则直接写入
                out.write(data, startIndex, byteTotal);
                return;
            }
            //获取本次写入buf的有效的字节数
            writeCurrent = Math.min(byteTotal, buf.length - count);
            //写入缓冲区
            System.arraycopy(data, startIndex, buf, count, writeCurrent);
            count += writeCurrent;
            writeCount += writeCurrent;
            if (count == buf.length && count > 0) {//缓存区被写满，则直接写入到底层OutputStream
                out.write(buf, 0, count);
                count = 0;
            }
        } while (writeCount < len);
    }

    @Override
    public void write(@NonNull byte[] data) throws IOException {
        this.write(data, 0, data.length);
    }

}
