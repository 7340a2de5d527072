/*
 * Reuses Poolable instances through a queue capped at 20. acquire polls the queue and falls back
 * to create(). release keeps an instance only while fewer than 20 are held.
 */
package app.ads.core;

import java.util.Queue;

/**
 * 对象池
 */
public abstract class ObjectPool<T extends Poolable> {
    private static final int diff = 20; // 池最大容量
    public final Queue<T> pool = BitmapUtils.createQueue(diff);
    public abstract T create(); // 创建

    public void release(T instance) {
        // Once the pool is full, the released instance is simply dropped.
        if (pool.size() < diff) {
            pool.offer(instance);
        }
    }

    @SuppressWarnings("unchecked")
    public T acquire() {
        Poolable item = pool.poll();
        // poll returns null on an empty queue, so a fresh instance is created instead.
        return item == null ? create() : (T) item;
    }
}
