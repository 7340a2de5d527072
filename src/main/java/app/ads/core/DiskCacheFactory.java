/*
 * Holds the directory getter and cache size this ReadableDiskCache.Factory is built with; neither
 * changes after construction.
 */
package app.ads.core;

public class DiskCacheFactory implements ReadableDiskCache.Factory {
    public final DirectoryGetter directoryGetter;
    public final long cacheSize;

    public DiskCacheFactory(DirectoryGetter directoryGetter, long cacheSize) {
        this.directoryGetter = directoryGetter;
        this.cacheSize = cacheSize;
    }

    public interface DirectoryGetter {
    }
}
