package app.ads.core;

public interface DiskCache extends Engine2 {
    void put(Key key, Writer writer);

    interface Writer {
    }
}
