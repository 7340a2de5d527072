package com.bytedance.pangle.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Copy helpers using an 8192-byte buffer, one for byte ranges of random-access files and one for
 * whole streams.
 */
public final class IoUtils {
    // copies source bytes [start, end) to the current position of target
    public static void copyRange(RandomAccessFile source, RandomAccessFile target, long start, long end, String name) throws IOException {
        byte[] buf = new byte[8192];
        source.seek(start);
        // With end at or below start, nothing is copied.
        long left = end - start;
        while (left > 0) {
            // Never asks for more than what is left, so copying stops exactly at end. For example,
            // start 100 and end 20000 copy 8192, 8192, then 3516 bytes.
            int n = source.read(buf, 0, (int) Math.min(buf.length, left));
            // The source ending before end throws, naming the file given by the caller.
            if (n < 0) {
                throw new IOException("unexpected end of " + name);
            }
            target.write(buf, 0, n);
            left -= n;
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            // Copies until read signals end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
