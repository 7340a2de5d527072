package app.ads.core;

/** Turns bytes into a cached value: from the bundled copy (load()) or from downloaded bytes (load(bytes)). */
public abstract class ResourceLoader<T> {
    public abstract T load();

    public abstract T load(byte[] bytes);
}
