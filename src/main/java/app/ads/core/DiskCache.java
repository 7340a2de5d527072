/*
 * Readable disk cache that also stores an entry per key through a Writer.
 */
package app.ads.core;

public interface DiskCache extends ReadableDiskCache {
    void put(Key key, Writer writer);

    interface Writer {
    }
}
