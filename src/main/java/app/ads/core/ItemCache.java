/*
 * Declares lookups by size and class, a put, and memory clearing and trimming on top of BytePool.
 */
package app.ads.core;

public interface ItemCache extends BytePool {
    <T> T get(int i, Class<T> cls);

    void clearMemory();

    void trimMemory(int l);

    <T> T getForSize(int i, Class<T> cls);

    <T> void put(T t);
}
