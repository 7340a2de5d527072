/*
 * Wraps a ByteBuffer so that each get() returns the same buffer rewound to position 0; the nested
 * Factory builds one wrapper per buffer and declares ByteBuffer as the handled class.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements DataRewinder<ByteBuffer> {

  public final ByteBuffer buffer;

  public ByteBufferResource(ByteBuffer buffer) {
    super();
    this.buffer = buffer;
  }

  @NonNull
  @Override
  public ByteBuffer get() {
    ((Buffer) buffer).position(0);
    // Only the position is reset, and the caller gets the wrapped buffer itself, so every caller
    // of get() shares that one buffer and can move it.
    return buffer;
  }

  /**
   * Nothing is released on recycle, so the buffer stays usable by anyone else who holds it.
   */
  @Override
  public void recycle() {}

  public static class Factory implements DataRewinder.Factory<ByteBuffer> {
    @NonNull
    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer data) {
      return new ByteBufferResource(data);
    }

    @NonNull
    @Override
    public Class<ByteBuffer> getResourceClass() {
      return ByteBuffer.class;
    }
  }
}
