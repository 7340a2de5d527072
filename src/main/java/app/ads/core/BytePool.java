package app.ads.core;

/** A pool of byte (and int) arrays. */
public interface BytePool {
    <T> T get(int size, Class<T> type);

    <T> void put(T array);
}
