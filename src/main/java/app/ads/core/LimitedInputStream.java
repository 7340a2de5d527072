package app.ads.core;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
  /**
   * Number of bytes remaining before {@link #mark} becomes invalid. The sentinel value of
   * <code>Integer.MIN_VALUE</code> means that no mark is set and reads are not limited.
   */
  public int limit = Integer.MIN_VALUE;

  public LimitedInputStream(@NonNull InputStream inputStream) {
    super(inputStream);
  }

  @Override
  public int available() throws IOException {
    int fieldVal = limit;
    return (fieldVal == Integer.MIN_VALUE)
        ? super.available()
        : Math.min(fieldVal, super.available());
  }

  @Override
  public synchronized void mark(int readLimit) {
    super.mark(readLimit);
    limit = readLimit;
  }

  @Override
  public int read() throws IOException {
    long limit = clampToLimit(1);
    if (limit == -1) {
      return -1;
    }
    int result = super.read();
    consumeLimit(1);
    return result;
  }

  @Override
  public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
    int allowedBytes = (int) clampToLimit(byteCount);
    if (allowedBytes == -1) {
      return -1;
    }
    int readBytes = super.read(buffer, byteOffset, allowedBytes);
    consumeLimit(readBytes);
    return readBytes;
  }

  @Override
  public synchronized void reset() throws IOException {
    super.reset();
    limit = Integer.MIN_VALUE;
  }

  @Override
  public long skip(long byteCount) throws IOException {
    long allowedBytes = clampToLimit(byteCount);
    if (allowedBytes == -1) {
      return 0;
    }
    long readBytes = super.skip(allowedBytes);
    consumeLimit(readBytes);
    return readBytes;
  }

  /**
   * Returns numBytes clamped to the remaining limit, or -1 once the limit is used up.
   *
   * @param numBytes The total number of bytes to attempt to read.
   */
  public final long clampToLimit(long numBytes) {
    int result = this.limit;
    if (result == 0) {
      // End of the limit stream.
      return -1;
    }

    if (result == Integer.MIN_VALUE) {
      // No mark set, so use the requested value.
      return numBytes;
    }

    if (numBytes > limit) {
      // Clamp bytes to read to the limit.
      return limit;
    }

    return numBytes;
  }

  /**
   * Reduces the total number of remaining bytes
   *
   * @param amount The number to reduce available bytes by
   */
  public final void consumeLimit(long amount) {
    int limit = this.limit;
    if (limit == Integer.MIN_VALUE || amount == -1) {
      return;
    }

    this.limit = (int) (limit - amount);
  }
}
