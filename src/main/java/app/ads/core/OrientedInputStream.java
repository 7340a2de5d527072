/*
 * Wraps a stream so that, after the first two bytes pass through, it serves the bytes of HEADER
 * and then one marker byte holding the requested orientation. After that it continues with the
 * rest of the wrapped stream. position counts the bytes delivered and decides which source each
 * read draws from, which is why mark and reset are refused. The orientation must lie between -1
 * and 8.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class OrientedInputStream extends FilterInputStream {
  public static final byte[] HEADER = new byte[]{};
  public static final int headerLength = HEADER.length;
  /**
   * Index of the marker slot: the two leading bytes from the wrapped stream plus the header
   * length.
   */
  public static final int prefixLength = headerLength + 2;

  public final byte marker;
  /**
   * Starts at 0 and only ever grows, so the synthesized region is served once per stream.
   */
  public int position;

  public OrientedInputStream(InputStream in, int orientation) {
    super(in);
    // Out-of-range values are rejected before the narrowing cast to byte.
    if (orientation < -1 || orientation > 8) {
      throw new IllegalArgumentException(StringBuilderUtils.concat("", new StringBuilder(), orientation));
    }
    this.marker = (byte) orientation;
  }

  @Override
  public void mark(int readlimit) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public int read() throws IOException {
    final int result;
    // Positions 0 and 1 and everything after the marker come from the wrapped stream. Only the
    // header slots and the marker slot are synthesized.
    if (position < 2 || position > prefixLength) {
      result = super.read();
    } else if (position == prefixLength) {
      result = marker;
    } else {
      result = HEADER[position - 2] & 0xFF;
    }
    // End of stream leaves position unchanged.
    if (result != -1) {
      ++position;
    }
    return result;
  }

  @Override
  public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
    final int read;
    // A bulk read never crosses a region boundary. Before position 2 it asks for at most the bytes
    // left up to 2, inside the header it copies at most the header bytes left, and the marker slot
    // returns exactly one byte, so callers must expect short reads.
    if (position <= prefixLength) {
      if (position == prefixLength) {
        buffer[byteOffset] = marker;
        read = 1;
      } else if (position < 2) {
        read = super.read(buffer, byteOffset, 2 - position);
      } else {
        read = Math.min(prefixLength - position, byteCount);
        System.arraycopy(HEADER, position - 2, buffer, byteOffset, read);
      }
    } else {
      read = super.read(buffer, byteOffset, byteCount);
    }
    // A result of -1 or 0 leaves position unchanged.
    if (read > 0) {
      position += read;
    }
    return read;
  }

  @Override
  public void reset() {
    throw new UnsupportedOperationException();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    // skip always draws from the wrapped stream, never from the synthesized bytes, but the skipped
    // count still advances position as if those bytes had been delivered.
    final long skipped = super.skip(byteCount);
    if (skipped > 0) {
      position += (int) skipped;
    }
    return skipped;
  }
}
