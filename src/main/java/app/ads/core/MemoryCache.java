/*
 * Cache contract that looks up and stores Glide resources by Key.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

public interface MemoryCache {
    Resource<?> getResource(Key key);

    Resource<?> putResource(Key key, Resource<?> resource);

    interface ResourceRemovedListener {
    }
}
