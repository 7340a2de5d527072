/*
 * Keeps recycled bitmaps for reuse, grouped by a size-and-config strategy and capped by a byte
 * budget. put adds a bitmap and then trims the pool back under maxSize, recycling bitmaps the
 * strategy evicts. get, getDirty and getIfPresent take a matching bitmap out of the pool, and the
 * first two allocate a new one on a miss. currentSize tracks the bytes held and is changed only
 * under the pool's lock. The hit, miss, put and eviction counters feed only the verbose log
 * output.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A BitmapPool implementation that evicts bitmaps through its strategy once the pool exceeds its maximum size.
 */
public class LruBitmapPool implements BitmapPool {

    public static final String TAG = StringDecoder.decode("");

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public final Tracker tracker = new NoOpTracker();

    public final Set<Bitmap.Config> allowedConfigs;
    public final LruPoolStrategy strategy;

    /**
     * maxSize is the byte budget; currentSize is the sum of the strategy sizes of the bitmaps now
     * pooled.
     */
    public long maxSize;
    public long currentSize;
    public int hits;
    public int misses;
    public int puts;
    public int evictions;

    /**
     * Constructor for LruPool.
     *
     * @param size The maximum size of the pool in bytes.
     */
    public LruBitmapPool(long size) {
        // The allowed configs include null, because a bitmap's getConfig can return null. HARDWARE
        // is excluded on API 26 and above because such bitmaps cannot be reused as mutable
        // targets.
        SizeConfigStrategy sizeConfigStrategy = new SizeConfigStrategy();
        // Every config is allowed, including null, except HARDWARE on API 26 and above.
        Set<Bitmap.Config> configs = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
        configs.add(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configs.remove(Bitmap.Config.HARDWARE);
        }
        Set<Bitmap.Config> unmodifiableConfigs = Collections.unmodifiableSet(configs);
        this.maxSize = size;
        this.strategy = sizeConfigStrategy;
        this.allowedConfigs = unmodifiableConfigs;
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Pooled bitmaps are erased to transparent before being returned, so callers get a blank
        // bitmap whether or not it was reused.
        Bitmap result = getIfPresent(width, height, config);
        if (result != null) {
            // Clear pixel data left over from earlier use.
            result.eraseColor(Color.TRANSPARENT);
        } else {
            result = Bitmap.createBitmap(width, height, config != null ? config : DEFAULT_CONFIG);
        }

        return result;
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Unlike get, a reused bitmap keeps its old pixels. The caller must overwrite every pixel
        // it relies on.
        Bitmap result = getIfPresent(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config != null ? config : DEFAULT_CONFIG);
        }
        return result;
    }

    @Nullable
    public final synchronized Bitmap getIfPresent(int width, int height, @Nullable Bitmap.Config config) {
        // Throws for HARDWARE on API 26 and above before any lookup, so the pool is never asked
        // for a config it cannot hold.
        checkHardwareConfig(config);
        // A null config is looked up as ARGB_8888, matching the config that get and getDirty use
        // when they allocate.
        Bitmap result = strategy.get(width, height, config != null ? config : DEFAULT_CONFIG);
        if (result == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringDecoder.decode("") + strategy.getKey(width, height, config));
            }
            misses++;
        } else {
            hits++;//缓存命中+1
            // A hit removes the bitmap from the pool, so its bytes leave the budget until it is
            // put back.
            currentSize -= strategy.getSize(result);
            // Reset the alpha flags of a reused bitmap.
            result.setHasAlpha(true);
            result.setPremultiplied(true);
        }

        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, StringDecoder.decode("") + strategy.getKey(width, height, config));
        }
        logStatsIfLoggable();
        return result;
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        if (bitmap.isRecycled()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Immutable bitmaps, bitmaps larger than the whole budget and unsupported configs are not
        // pooled.
        if (!bitmap.isMutable()//无法被编辑修改
                || strategy.getSize(bitmap) > maxSize//单个Bitmap超过最大容量
                || !allowedConfigs.contains(bitmap.getConfig())) {//Bitmap 编码方式超支持范围
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, StringDecoder.decode("") + strategy.logBitmap(bitmap)
                        + StringDecoder.decode("") + bitmap.isMutable()
                        + StringDecoder.decode("") + allowedConfigs.contains(bitmap.getConfig()));

            }

            // A rejected bitmap is recycled right away. The caller must not use it after put
            // returns.
            bitmap.recycle();
            return;
        }
        // The size is read before strategy.put, and the same value is added to currentSize,
        // keeping the accounting matched with later removals.
        final int size = strategy.getSize(bitmap);
        strategy.put(bitmap);
        puts++;
        currentSize += size;
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, StringDecoder.decode("") + strategy.logBitmap(bitmap));
        }
        logStatsIfLoggable();
        // With maxSize 100 and currentSize 90, putting a 30-byte bitmap gives 120. The oldest
        // entries are then evicted until at most 100 bytes remain.
        trimToSize(maxSize);
    }

    /**
     * Clears the pool if the level is {@link ComponentCallbacks2#TRIM_MEMORY_BACKGROUND} or greater.
     * <p>
     * Otherwise, if the level is {@link ComponentCallbacks2#TRIM_MEMORY_UI_HIDDEN} or greater, or
     * {@link ComponentCallbacks2#TRIM_MEMORY_RUNNING_CRITICAL}, the pool is trimmed to half of its maximum size.
     * </p>
     * <p>
     * In all other cases no action is taken.
     * </p>
     */
    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, StringDecoder.decode("") + level);
        }
        // From background level upward the pool is emptied. With a maxSize of 100, UI-hidden or
        // running-critical instead trims it to 50.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clear();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(maxSize / 2);
        }
    }
    /**
     * Removes bitmaps taken from the end of the strategy until the
     * size of the pool is <= the given size.
     *
     * @param size The size the pool should trim to.
     * @see #maxSize
     */
    public final synchronized void trimToSize(long size) {
        // Loops until the pool is within the target. Each pass removes the entry the strategy
        // ranks last.
        while (currentSize > size) {
            final Bitmap removed = strategy.removeLast();

            if (removed == null) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, StringDecoder.decode(""));
                    logStats();
                }
                // An empty strategy while the size is still over target means the counts have
                // drifted. Resetting to zero ends the loop and re-syncs the count with the empty
                // pool.
                currentSize = 0;
                return;
            }

            currentSize -= strategy.getSize(removed);
            evictions++;
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringDecoder.decode("") + strategy.logBitmap(removed));
            }
            logStatsIfLoggable();
            // Evicted bitmaps are recycled, since nothing else holds a reference to them through
            // the pool.
            removed.recycle();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void checkHardwareConfig(Bitmap.Config config) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Only HARDWARE is refused, and only on API 26 and above. Below that the constant does not
        // exist and the check returns early.
        if (config == Bitmap.Config.HARDWARE) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("")+ config + StringDecoder.decode(""));
        }
    }

    @Override
    public void clear() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // Trimming to zero evicts and recycles every pooled bitmap.
        trimToSize(0);
    }

    public final void logStatsIfLoggable() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            logStats();
        }
    }

    public final void logStats() {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        StringBuilderHelper.appendInt(builder, hits, "");
        StringBuilderHelper.appendInt(builder, misses, "");
        StringBuilderHelper.appendInt(builder, puts, "");
        StringBuilderHelper.appendInt(builder, evictions, "");
        StringBuilderHelper.appendLong(builder, currentSize, "");
        StringBuilderHelper.appendLong(builder, maxSize, "");
        Log.v(TAG, builder.append(strategy).toString());
    }

    public interface Tracker {
    }

    public static final class NoOpTracker implements Tracker {
    }

}
