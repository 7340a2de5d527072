package app.ads.core;

public interface BytesSource {
  /**
   * Returns the bytes for the interface that implements this method.
   */
  byte[] getBytes();
}
