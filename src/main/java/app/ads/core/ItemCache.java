package app.ads.core;

public interface ItemCache {
    <T> T get(int i, Class<T> cls);

    void clear();

    void trim(int l);

    <T> T peek(int i, Class<T> cls);

    <T> void put(T t);
}
