/*
 * Reads 4- and 2-byte unsigned fields from a RandomAccessFile and writes 2- and 4-byte fields into
 * a byte stream, low byte first. A read that runs out of bytes raises EOFException.
 */
package com.bytedance.pangle.util.zip.reader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

// Little-endian reads and writes of zip header fields.
public final class ZipDataIo {
    public final byte[] buffer = new byte[2];

    public long readUnsignedInt(RandomAccessFile raf) throws IOException {
        long b0 = raf.read(), b1 = raf.read(), b2 = raf.read(), b3 = raf.read();
        // read returns -1 at end of file and otherwise 0 to 255, so the OR is negative only when
        // some byte is missing.
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new java.io.EOFException();
        }
        // The bytes are held as longs so b3 << 24 stays positive: FF FF FF FF gives 4294967295,
        // not -1.
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    public int readUnsignedShort(RandomAccessFile raf) throws IOException {
        int b0 = raf.read(), b1 = raf.read();
        if ((b0 | b1) < 0) {
            throw new java.io.EOFException();
        }
        return b0 | (b1 << 8);
    }

    public void writeInt(ByteArrayOutputStream dest, int value) throws IOException {
        // Low half first, so 0x12345678 is written as 78 56 34 12.
        writeShort(dest, value & 0xFFFF);
        writeShort(dest, (value >>> 16) & 0xFFFF);
    }

    public void writeShort(ByteArrayOutputStream dest, int value) throws IOException {
        dest.write(value & 0xFF);
        dest.write((value >>> 8) & 0xFF);
    }

    /**
     * Only the low 16 bits are stored, low byte first; higher bits are dropped.
     */
    public static void putLength(byte[] buffer, int value) {
        buffer[0] = (byte) (value & 0xFF);
        buffer[1] = (byte) ((value >>> 8) & 0xFF);
    }
}
