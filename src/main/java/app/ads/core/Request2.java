package app.ads.core;

public interface Request2 {
  void begin();

  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isCancelled();

  void recycle();

  boolean isEquivalentTo(Request2 other);

}
