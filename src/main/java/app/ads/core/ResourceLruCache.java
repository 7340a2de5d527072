/*
 * Size-bounded LRU memory cache of resources keyed by Key, whose evicted entries go to the
 * Engine's recycler.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResourceLruCache extends SizedLruCache<Key, Resource<?>> implements MemoryCache {
    @Nullable
    public ResourceRemovedListener listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    /**
     * Removes the entry rather than only reading it, so a hit hands the resource to the caller and
     * takes it out of the cache.
     */
    @Nullable
    @Override
    public Resource<?> getResource(@NonNull Key key) {
        return super.remove(key);
    }

    @Nullable
    @Override
    public Resource<?> putResource(@NonNull Key key, @Nullable Resource<?> resource) {
        return super.put(key, resource);
    }

    /**
     * Evicted resources are dispatched to the Engine's recycler on the main thread. A listener
     * that is not an Engine fails the cast with ClassCastException.
     */
    @Override
    public void onItemEvicted(@NonNull Key key, @Nullable Resource<?> item) {
        if (listener != null && item != null) {
            Engine engine = (Engine) listener;
            ThreadChecks.assertMainThread();
            engine.resourceRecycler.dispatch(item);
        }
    }

    /**
     * A null item counts as size 1 toward the budget.
     */
    @Override
    public int getSize(@Nullable Resource<?> item) {
        return item == null ? 1 : item.getSize();
    }
}
