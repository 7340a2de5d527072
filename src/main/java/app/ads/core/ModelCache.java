/*
 * Keeps values in a size-bounded LRU cache keyed by a model plus a width and height, and recycles
 * the key objects through one static pool. ModelKey.get reuses a pooled key or makes a new one,
 * and the cache's eviction hook hands each evicted key back to that pool through release.
 */
package app.ads.core;

import java.util.ArrayDeque;
import java.util.Queue;

/** An LRU cache of models keyed by model and size. */
public class ModelCache<A, B> {
    public final SizedLruCache<ModelKey<A>, B> cache;

    public ModelCache(long size) {
        // On eviction the key goes back into the shared pool, so a key must not be held or
        // compared after its entry has left the cache.
        cache = new SizedLruCache<ModelKey<A>, B>(size) {
            @Override
            public void onItemEvicted(ModelKey<A> key, B item) {
                key.release();
            }
        };
    }

    public static final class ModelKey<A> {
        /**
         * Static, so every ModelKey of every cache shares this one pool; get and release
         * synchronize on it.
         */
        public static final Queue<ModelKey<?>> KEY_QUEUE = new ArrayDeque<>(0);
        public int height;
        public int width;
        public A model;

        @SuppressWarnings("unchecked")
        public static <A> ModelKey<A> get(A model, int width, int height) {
            ModelKey<A> key;
            synchronized (KEY_QUEUE) {
                key = (ModelKey<A>) KEY_QUEUE.poll();
            }
            if (key == null) key = new ModelKey<>();
            key.model = model;
            key.width = width;
            key.height = height;
            return key;
        }

        public void release() {
            synchronized (KEY_QUEUE) {
                KEY_QUEUE.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ModelKey)) return false;
            ModelKey<?> other = (ModelKey<?>) o;
            // equals and hashCode call model methods without a null check, so get needs a non-null
            // model.
            return width == other.width && height == other.height && model.equals(other.model);
        }

        @Override
        public int hashCode() {
            return 31 * (31 * height + width) + model.hashCode();
        }
    }
}
