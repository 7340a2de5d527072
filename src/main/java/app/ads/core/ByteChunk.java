/*
 * An abstract holder for a byte array and a size count; nothing here ties size to data.length.
 */
package app.ads.core;

public abstract class ByteChunk {
  public byte[] data;

  public int size;
}
