/*
 * Pools bitmaps keyed by byte size plus config. put files a bitmap under a pooled SizeKey in
 * groupedMap and counts it in a sorted per-config map of sizes. get finds the smallest pooled size
 * at or above the requested byte count, accepting one up to eight times larger, takes a bitmap
 * from that group and reconfigures it to the requested shape. get and removeLast both lower the
 * counts, so sortedSizes keeps tracking what groupedMap holds.
 */
package app.ads.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/** Pools bitmaps by byte size and config; a request may take a bitmap up to 8x larger to reconfigure. */
public class SizeConfigStrategy implements LruPoolStrategy {
    public final KeyPool keyPool = new KeyPool();
    public final GroupedLruMap<SizeKey, Bitmap> groupedMap = new GroupedLruMap<>();
    /**
     * For each config, byte size maps to the number of pooled bitmaps of that size; a size is
     * removed when its count reaches zero, so ceilingKey only finds sizes that are present.
     */
    public final Map<Bitmap.Config, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<>();

    @Override
    public void put(Bitmap bitmap) {
        int size = BitmapUtils.getBitmapSize(bitmap);
        SizeKey key = keyPool.get(size, bitmap.getConfig());
        groupedMap.put(key, bitmap);
        NavigableMap<Integer, Integer> sizes = getSizesForConfig(bitmap.getConfig());
        Integer current = sizes.get(key.size);
        // A new size starts at 1; an existing size goes up by one.
        sizes.put(key.size, current == null ? 1 : current + 1);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        int size = BitmapUtils.bitmapByteCount(width, height, config);
        SizeKey key = keyPool.get(size, config);
        Integer possible = getSizesForConfig(config).ceilingKey(size);
        // Example: a request for 1,000,000 bytes with pooled sizes 1,200,000 and 9,000,000
        // switches to 1,200,000; if only 9,000,000 were pooled, it exceeds 8,000,000 and the exact
        // key is kept. The exact key is also kept when ceilingKey returns the size itself or
        // nothing.
        if (possible != null && possible != size && possible <= size * 8) {
            // The unused key goes back to the pool before a new one is taken.
            keyPool.release(key);
            key = keyPool.get(possible, config);
        }
        Bitmap result = groupedMap.get(key);
        if (result != null) {
            // Counts are lowered under key.size, the size actually taken, which may be larger than
            // the request.
            decrementBitmapOfSize(key.size, result);
            // reconfigure reuses the existing allocation, which must be at least as large as the
            // new shape needs; this is why only equal or larger sizes are chosen.
            result.reconfigure(width, height, config);
        }
        return result;
    }

    @Override
    public Bitmap removeLast() {
        Bitmap removed = groupedMap.removeLast();
        // The size is recomputed from the bitmap because removeLast returns no key.
        if (removed != null) decrementBitmapOfSize(BitmapUtils.getBitmapSize(removed), removed);
        return removed;
    }

    public final void decrementBitmapOfSize(Integer size, Bitmap removed) {
        NavigableMap<Integer, Integer> sizes = getSizesForConfig(removed.getConfig());
        Integer current = sizes.get(size);
        // A size with no count is left alone instead of going negative.
        if (current == null) return;
        if (current == 1) sizes.remove(size);
        else sizes.put(size, current - 1);
    }

    public final NavigableMap<Integer, Integer> getSizesForConfig(Bitmap.Config config) {
        NavigableMap<Integer, Integer> sizes = sortedSizes.get(config);
        // Creates the TreeMap on first use of a config, so callers never receive null.
        if (sizes == null) sortedSizes.put(config, sizes = new TreeMap<>());
        return sizes;
    }

    @Override
    public String logBitmap(Bitmap bitmap) {
        return getKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String getKey(int width, int height, Bitmap.Config config) {
        // The byte count with the config's name appended directly, with no separator.
        return BitmapUtils.bitmapByteCount(width, height, config) + String.valueOf(config);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return BitmapUtils.getBitmapSize(bitmap);
    }

    public static final class KeyPool extends ObjectPool<SizeKey> {
        public SizeKey get(int size, Bitmap.Config config) {
            // A reused key gets both fields overwritten, so no old values carry over.
            SizeKey result = acquire();
            result.size = size;
            result.config = config;
            return result;
        }

        @Override
        public SizeKey create() {
            return new SizeKey(this);
        }
    }

    public static final class SizeKey implements Reusable {
        public final KeyPool pool;
        public int size;
        public Bitmap.Config config;

        public SizeKey(KeyPool pool) {
            this.pool = pool;
        }

        @Override
        public void offer() {
            pool.release(this);
        }

        @Override
        public boolean equals(Object o) {
            // Keys compare on size and config only, so keys from separate acquisitions find the
            // same group.
            return o instanceof SizeKey && size == ((SizeKey) o).size && BitmapUtils.safeEquals(config, ((SizeKey) o).config);
        }

        @Override
        public int hashCode() {
            return 31 * size + (config != null ? config.hashCode() : 0);
        }
    }
}
