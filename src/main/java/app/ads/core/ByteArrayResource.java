/*
 * Glide Resource that holds a byte array passed to LossReasonMapper.requireNotNull before it is
 * stored; get returns that same array and recycle does nothing.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

/**
 * A {@link Resource} wrapping an {@code byte[]}.
 */
public class ByteArrayResource implements Resource<byte[]> {
  public final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    LossReasonMapper.requireNotNull((Object) bytes);
    this.bytes = bytes;
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @NonNull
  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    // Size is the byte count, for example a 1024-byte array reports 1024.
    return bytes.length;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
