/*
 * Pooled wrapper around another Glide resource that delays recycling while it is locked. obtain
 * takes a wrapper from a pool of 20, marks it acquired and wraps the resource, and reads pass
 * straight through. recycle frees the wrapped resource and returns the wrapper to the pool only
 * after unlock has cleared the acquired flag. unlock carries out any recycle requested earlier.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class LockedResource<Z> implements Resource<Z>, PoolFactories.Poolable {

    public static final Pools.Pool<LockedResource<?>> POOL = PoolFactories.create(20,
            new PoolFactories.PoolFactory<LockedResource<?>>() {
                @Override
                public LockedResource<?> create() {
                    return new LockedResource<>();
                }
            });
    public Resource<Z> resource;
    public boolean isAcquired;
    public boolean isRecycled;
    public final Releasable stateVerifier = new Releasable.ReleaseGuard();

    @SuppressWarnings("unchecked")
    @NonNull
    public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
        // Wrappers are reused from the pool, so both flags are reset on every obtain.
        LockedResource<Z> result = (LockedResource<Z>) AdUtils.requireNotNull(POOL.acquire());
        result.isRecycled = false;
        result.isAcquired = true;
        result.resource = resource;
        return result;
    }

    @Override
    @NonNull
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    @NonNull
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    /**
     * While still acquired, this only marks the wrapper; otherwise the resource is recycled and
     * nulled before the wrapper goes back to the pool for reuse.
     */
    @Override
    public synchronized void recycle() {
        stateVerifier.release();
        isRecycled = true;
        if (!isAcquired) {
            resource.recycle();
            resource = null;
            POOL.release(this);
        }
    }

    /**
     * Calling this on a wrapper that is not acquired, such as a second unlock in a row, throws
     * IllegalStateException.
     */
    public synchronized void unlock() {
        stateVerifier.release();
        if (!isAcquired) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        isAcquired = false;
        // A recycle requested while locked is carried out now.
        if (isRecycled) {
            recycle();
        }
    }

    @NonNull
    @Override
    public Releasable getStateVerifier() {
        return stateVerifier;
    }
}
