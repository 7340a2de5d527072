package app.ads.core;

import java.io.File;

/** A disk cache, as the Engine's DiskCacheProvider hands it out. */
public interface Engine2 {
    File get(Key key);

    interface Factory {
    }
}
