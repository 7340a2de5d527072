/*
 * Builds thread-safe object pools that never return null from acquire. Each pool is a
 * SynchronizedPool of the given size, and when it is empty it asks the PoolFactory for a new
 * object; create is the same call as createPool.
 */
package app.ads.core;

import androidx.core.util.Pools;

public final class PoolFactories {
    public static <T> Pools.Pool<T> createPool(int size, final PoolFactory<T> factory) {
        return new Pools.SynchronizedPool<T>(size) {
            @Override
            public T acquire() {
                T result = super.acquire();
                return result != null ? result : factory.create();
            }
        };
    }

    public static <T> Pools.Pool<T> create(int size, PoolFactory<T> factory) {
        return createPool(size, factory);
    }

    public interface PoolFactory<T> {
        T create();
    }

    public interface Poolable extends app.ads.core.Poolable {
    }
}
