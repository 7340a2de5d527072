/*
 * Validates a chunk header at the buffer's current position and returns its length and size. parse
 * reads only through duplicates of the buffer, so the caller's position is left unchanged. It
 * rejects any header whose checksum, size or derived payload length is out of range.
 */
package app.ads.core;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * Parser for chunk headers.
 *
 * <p>The header is made of three unsigned 32-bit values:
 *
 * <pre>
 *     total length
 *     size
 *     a CRC32 of the first eight bytes of the header
 * </pre>
 */
public final class ChunkHeader {
  public final int length;
  public final long size;

  public static ChunkHeader parse(ByteBuffer buffer) {
    ByteBuffer duplicated = buffer.duplicate();

    byte[] headerBytes = new byte[8];
    // A second duplicate is used so that taking the eight CRC input bytes does not move
    // duplicated, which must still start at the header for the three getInt calls below.
    duplicated.duplicate().get(headerBytes);
    CRC32 crc = new CRC32();
    crc.update(headerBytes, 0, 8);
    long calculatedCrc = crc.getValue();

    long length = toUnsigned(duplicated.getInt());
    long size = toUnsigned(duplicated.getInt());
    long crc2 = toUnsigned(duplicated.getInt());

    if (calculatedCrc != crc2) {
      throw new IllegalArgumentException(
          String.format(
              StringDecoder.decode(""),
              crc2,
              calculatedCrc));
    }

    if (size < 0 || size > 131072L) {
      throw new IllegalArgumentException(
          StringHelper.concat("", new StringBuilder(), size));
    }

    // The payload is what remains of the total after size and 16 more bytes. For example, length
    // 1000 and size 100 give 884, and a negative result means size plus 16 exceeds length.
    long payloadLength = length - size - 16L;
    if (payloadLength < 0 || payloadLength > 16 * 1024 * 1024) {
      throw new IllegalArgumentException(
          StringHelper.concat("", new StringBuilder(), payloadLength));
    }

    int castLength = (int) length;
    if (castLength != length) {
      throw new ArithmeticException(
          StringDecoder.decode(""));
    }

    return new ChunkHeader(castLength, size);
  }

  public ChunkHeader(int length, long size) {
    this.length = length;
    this.size = size;
  }

  public static long toUnsigned(int value) {
    // Masking keeps only the low 32 bits, so an int of -1 becomes 4294967295 instead of -1.
    return ((long) value) & 0x00000000ffffffffL;
  }
}
