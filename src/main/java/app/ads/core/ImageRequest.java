/*
 * Contract of one image load: start and clear it, query its state, recycle it, and compare it with
 * another request.
 */
package app.ads.core;

public interface ImageRequest {
  void begin();

  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isCancelled();

  void recycle();

  boolean isEquivalentTo(ImageRequest other);

}
