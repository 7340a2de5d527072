/*
 * An LRU cache bounded by a total size. The LinkedHashMap runs in access order, so get and put
 * move entries to the end and trimToSize evicts from the front, the least recently used.
 * Subclasses may override getSize, which counts each entry as 1, and onItemEvicted, which is
 * called for each value pushed out.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizedLruCache<T, Y> {
    /**
     * The third argument, true, selects access order instead of insertion order.
     */
    public final Map<T, Y> cache = new LinkedHashMap<>(100, 0.75F, true);
    public long maxSize;
    public long currentSize;


    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y value) {
        long itemSize = this.getSize(value);
        // An item as large as maxSize or larger is never stored: it is reported as evicted at once
        // and null is returned.
        if (itemSize >= this.maxSize) {
            this.onItemEvicted(key, value);
            return null;
        } else {
            if (value != null) {
                this.currentSize += itemSize;
            }

            Y old = this.cache.put(key, value);
            if (old != null) {
                this.currentSize -= this.getSize(old);
                // Replacing a value with an equal one is not reported as an eviction.
                if (!old.equals(value)) {
                    this.onItemEvicted(key, old);
                }
            }

            this.trimToSize(this.maxSize);
            return old;
        }
    }

    public SizedLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized long getMaxSize() {
        return this.maxSize;
    }

    @Nullable
    public synchronized Y get(@NonNull T key) {
        return this.cache.get(key);
    }

    public synchronized void trimToSize(long size) {
        Map.Entry<T, Y> last;
        // Example: with maxSize 3 and the default size of 1, a fourth put raises currentSize to 4,
        // and one pass removes the oldest entry to get back to 3.
        while (this.currentSize > size) {
            Iterator<Map.Entry<T, Y>> cacheIterator = this.cache.entrySet().iterator();
            last = cacheIterator.next();
            Y removed = last.getValue();
            this.currentSize -= this.getSize(removed);
            T key = last.getKey();
            cacheIterator.remove();
            this.onItemEvicted(key, removed);
        }
    }

    public int getSize(@Nullable Y value) {
        return 1;
    }

    public void onItemEvicted(@NonNull T key, @Nullable Y value) {
    }

    @Nullable
    public synchronized Y remove(@NonNull T key) {
        Y value = this.cache.remove(key);
        if (value != null) {
            this.currentSize -= (long) this.getSize(value);
        }
        return value;
    }

}
