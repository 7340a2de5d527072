/*
 * Wraps a resource with a holder count: acquire raises it and release lowers it, and the listener
 * hears when it falls to zero. Recycling is allowed only with no holders, and every acquire after
 * that throws.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

/** A resource handed out by the Engine, counting its holders. */
public class EngineResource<Z> implements Resource<Z> {
    public final Resource<Z> resource;
    public final boolean isCacheable;
    public final boolean isRecyclable;
    public Key key;
    public ResourceListener listener;
    public int acquired;
    public boolean isRecycled;

    public EngineResource(Resource<Z> resource, boolean isCacheable, boolean isRecyclable) {
        this.resource = resource;
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
    }

    public synchronized void acquire() {
        if (isRecycled) throw new IllegalStateException();
        acquired++;
    }

    public void release() {
        boolean release;
        synchronized (this) {
            if (acquired <= 0) throw new IllegalStateException();
            // Only the call that takes the count from 1 to 0 notifies, and the listener runs
            // outside the lock.
            release = --acquired == 0;
        }
        // key and listener are set from outside; while the listener is null, no notice is sent.
        if (release && listener != null) listener.onResourceReleased(key, this);
    }

    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        // Recycling a held resource throws; the wrapped resource is recycled only when
        // isRecyclable.
        if (acquired > 0) throw new IllegalStateException();
        isRecycled = true;
        if (isRecyclable) resource.recycle();
    }

    public interface ResourceListener {
        void onResourceReleased(Key key, EngineResource<?> resource);
    }
}
