/*
 * Pool of reusable int[] and byte[] arrays, capped by a weighted total. Arrays sit in a
 * GroupedLruMap keyed by length and class. sortedSizes counts, per class, how many pooled arrays
 * of each length exist, so getForSize can find the smallest length at least as large as asked.
 * currentSize sums each pooled array's length times its adapter's count(). put adds to it and then
 * evicts through removeLast until the total is within maxSize. Every public method is synchronized
 * on the pool.
 */
package app.ads.core;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class LruArrayPool implements ItemCache {
    /**
     * Cap for currentSize; put also refuses any single array whose weight is above half of it.
     */
    public final int maxSize;
    /**
     * Running sum of length times count() over the arrays tracked in groupedMap; getInternal and
     * evictToSize subtract from it and put adds.
     */
    public int currentSize;
    public final GroupedLruMap<KeyImpl, Object> groupedMap = new GroupedLruMap();
    public final KeyPool keyPool = new KeyPool();
    /**
     * Per class, maps array length to the number of pooled arrays of that length; decrementSize
     * drops a length when its count reaches zero.
     */
    public final Map<Class<?>, NavigableMap<Integer, Integer>> sortedSizes = new HashMap();
    /**
     * Adapters per array class, filled lazily by getPoolFor.
     */
    public final Map<Class<?>, SizedArrayAdapter<?>> pools = new HashMap();

    public LruArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Exact-length lookup: yields a pooled array of exactly size elements, or a new one of that
     * size.
     */
    @Override
    public synchronized <T> T get(int size, Class<T> type) {
        KeyImpl key = this.keyPool.get(size, type);
        return this.getInternal(key, type);
    }

    @Override
    public synchronized <T> T getForSize(int size, Class<T> type) {
        NavigableMap<Integer, Integer> sizes = getSizesFor(type);
        Integer possibleSize = sizes.ceilingKey(size);
        // The smallest pooled length at or above size is used when the pool is empty or at most
        // about half full (integer maxSize / currentSize >= 2), or when it is no more than eight
        // times the request. For example, with maxSize 1000 and currentSize 600, a request for 100
        // with only 900 pooled gives 1000 / 600 = 1 and 900 > 800, so the exact key 100 is used
        // instead.
        boolean isNearMatch = possibleSize != null && (this.currentSize == 0 || this.maxSize / this.currentSize >= 2);
        boolean isWorthReuse = possibleSize != null && possibleSize <= size * 8;
        KeyImpl key;
        if (isNearMatch || isWorthReuse) {
            key = this.keyPool.get(possibleSize, type);
        } else {
            key = this.keyPool.get(size, type);
        }

        return this.getInternal(key, type);
    }

    /**
     * On a hit, the array leaves the pool's accounting: its weight comes off currentSize and its
     * length count drops by one. On a miss, the adapter allocates a new array of key.size, which
     * is never counted.
     */
    public final <T> T getInternal(KeyImpl key, Class<T> type) {
        SizedArrayAdapter<T> pool = getPoolFor(type);
        T result = (T) this.groupedMap.get(key);
        if (result != null) {
            this.currentSize -= pool.count() * pool.sizeOf(result);
            decrementSize(pool.sizeOf(result), type);
        }

        if (result == null) {
            if (Log.isLoggable(pool.getTag(), Log.VERBOSE)) {
                Log.v(pool.getTag(), StringDecoder.decode("") + key.size + StringDecoder.decode(""));
            }

            result = pool.newArray(key.size);
        }

        return result;
    }

    /**
     * Returns the per-class length counts, creating and storing an empty TreeMap the first time a
     * class is seen.
     */
    public final NavigableMap<Integer, Integer> getSizesFor(Class<?> type) {
        NavigableMap<Integer, Integer> sizes = (NavigableMap)this.sortedSizes.get(type);
        if (sizes == null) {
            sizes = new TreeMap();
            this.sortedSizes.put(type, sizes);
        }

        return (NavigableMap)sizes;
    }

    @Override
    public synchronized <T> void put(T array) {
        // The array's runtime class picks the adapter, so only int[] and byte[] are accepted here.
        Class<T> arrayClass = (Class<T>) array.getClass();
        SizedArrayAdapter<T> pool = getPoolFor(arrayClass);
        int size = pool.sizeOf(array);
        int arrayByteSize = size * pool.count();

        // Heavier arrays are dropped without pooling; for example, with maxSize 1000 and count()
        // 1, a 600-element array weighs 600, which is above 500, so it is not kept.
        if (arrayByteSize <= this.maxSize / 2) {
            KeyImpl key = this.keyPool.get(size, arrayClass);
            this.groupedMap.put(key, array);
            NavigableMap<Integer, Integer> sizes = getSizesFor(arrayClass);
            Integer current = sizes.get(key.size);
            sizes.put(key.size, current == null ? 1 : current + 1);
            this.currentSize += arrayByteSize;
            // Evicting right after each insert keeps currentSize at or below maxSize once put
            // returns.
            this.evictToSize(this.maxSize);
        }
    }

    @Override
    public synchronized void clearMemory() {
        this.evictToSize(0);
    }

    /**
     * Level 40 or above empties the pool; 20 to 39, or exactly 15, trims it to maxSize / 2; any
     * other level leaves it untouched.
     */
    @Override
    public synchronized void trimMemory(int level) {
        if (level >= 40) {
            this.clearMemory();
        } else if (level >= 20 || level == 15) {
            this.evictToSize(this.maxSize / 2);
        }
    }

    /**
     * Removes entries by groupedMap.removeLast until currentSize is at most size, subtracting each
     * entry's weight and lowering its length count. Passing 0 empties the pool.
     */
    public final void evictToSize(int size) {
        while (this.currentSize > size) {
            Object evicted = this.groupedMap.removeLast();
            AdUtils.requireNotNull(evicted);
            SizedArrayAdapter<Object> pool = (SizedArrayAdapter<Object>)this.getPoolFor(evicted.getClass());
            this.currentSize -= pool.count() * pool.sizeOf(evicted);
            decrementSize(pool.sizeOf(evicted), evicted.getClass());
            if (Log.isLoggable(pool.getTag(), Log.VERBOSE)) {
                Log.v(pool.getTag(), StringDecoder.decode("") + pool.sizeOf(evicted));
            }
        }
    }

    /**
     * Keeps sortedSizes in step with groupedMap. A count of one removes the length, so ceilingKey
     * never offers a length with no array behind it. A length with no count throws
     * NullPointerException, meaning the counts and the map have diverged.
     */
    public final void decrementSize(int size, Class<?> type) {
        NavigableMap<Integer, Integer> sizes = this.getSizesFor(type);
        Integer current = sizes.get(size);
        if (current == null) {
            throw new NullPointerException(StringDecoder.decode("") + size + StringDecoder.decode("") + this);
        } else if (current == 1) {
            sizes.remove(size);
        } else {
            sizes.put(size, current - 1);
        }
    }

    /**
     * Only int[] and byte[] have adapters; any other class throws IllegalArgumentException. Each
     * adapter is created once and cached in pools.
     */
    public final <T> SizedArrayAdapter<T> getPoolFor(Class<T> type) {
        SizedArrayAdapter result = (SizedArrayAdapter)this.pools.get(type);
        if (result == null) {
            if (type.equals(int[].class)) {
                result = new IntArrayType();
            } else {
                if (!type.equals(byte[].class)) {
                    throw new IllegalArgumentException(StringDecoder.decode("") + type.getSimpleName());
                }

                result = new ByteArrayType();
            }

            this.pools.put(type, result);
        }

        return result;
    }

    /**
     * Lookup key for groupedMap; equals and hashCode use only size and type, so a freshly acquired
     * key with the same values finds an entry stored under another key instance.
     */
    public static final class KeyImpl implements Reusable {
        public final KeyPool pool;
        public int size;
        public Class<?> type;

        public KeyImpl(KeyPool pool) {
            this.pool = pool;
        }

        /**
         * Returns this key to the KeyPool that made it, for later reuse.
         */
        @Override
        public void offer() {
            this.pool.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof KeyImpl)) {
                return false;
            } else {
                KeyImpl other = (KeyImpl)o;
                return this.size == other.size && this.type == other.type;
            }
        }

        @Override
        public int hashCode() {
            int result = this.size;
            result = 31 * result + (this.type != null ? this.type.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            StringBuilderUtils.appendInt(builder, this.size, "");
            return builder.append(this.type).append('}').toString();
        }
    }

    /**
     * Hands out keys from acquire with size and type overwritten on each call; create builds keys
     * bound to this pool so that offer can return them.
     */
    public static final class KeyPool extends ObjectPool {
        public KeyImpl get(int size, Class<?> type) {
            KeyImpl result = (KeyImpl)this.acquire();
            result.size = size;
            result.type = type;
            return result;
        }

        @Override
        public Reusable create() {
            return new KeyImpl(this);
        }
    }
}
