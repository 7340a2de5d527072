package app.ads.core;

import java.io.File;

/** A disk cache, as the Engine's DiskCacheProvider hands it out. */
public interface ReadableDiskCache {
    File get(Key key);

    interface Factory {
    }
}
