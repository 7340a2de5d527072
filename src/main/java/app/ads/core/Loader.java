package app.ads.core;

/**
 * An interface for a cancellable source of a BytesSource value that also stores and exposes one
 * LoaderCache entry as its callback.
 */
public interface Loader<T extends BytesSource> {

  T get();

  LoaderCache.CacheEntry<T> getCallback();

  void setCallback(LoaderCache.CacheEntry<T> callback);

  void cancel();
}
