/*
 * Stores and looks up files in a size-bounded disk LRU cache, using a hashed form of each key as
 * the entry name. The underlying cache is opened on first use and shared by get and put. put
 * serializes writers of the same hashed key through the key locker and leaves an existing entry
 * untouched. It writes through the record's decoder into the editor's file and commits only when
 * that write reports success.
 */
package app.ads.core;

import com.bumptech.glide.disklrucache.DiskLruCache;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DiskLruCacheWrapper implements DiskCache {
    public static final String TAG = StringDecoder.decode("");


    public final KeyHasher safetyKeyGenerator;

    public final File directory;
    public final long maxSize;

    /**
     * Null until getDiskCache first opens it, so read it only through that method.
     */
    public DiskLruCache diskLruCache;

    public final KeyLocker keyLocker = new KeyLocker();

    @Deprecated
    public DiskLruCacheWrapper(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.safetyKeyGenerator = new KeyHasher();
    }

    @Override
    public File get(Key key) {
        String safeKey = safetyKeyGenerator.hashKey(key);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, StringDecoder.decode("") + safeKey + StringDecoder.decode("") + key);
        }

        File result = null;
        // A cache miss and an IOException while opening or reading both yield null; the exception
        // is logged at warn level when that level is enabled.
        try {
            final DiskLruCache.Value value = getDiskCache().get(safeKey);
            if (value != null) {
                result = value.getFile(0);
            }
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringDecoder.decode(""), e);
            }
        }
        return result;
    }

    @Override
    public void put(Key key, DiskCache.Writer writer) {
        String tempKey = safetyKeyGenerator.hashKey(key);
        // Held until the finally block, so every return path below releases the lock, including
        // the already-cached one.
        keyLocker.acquire(tempKey);
        try {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, StringDecoder.decode("") + tempKey + StringDecoder.decode("") + key);
            }

            DiskLruCache.Editor editor;
            boolean committed = false;
            try {
                DiskLruCache diskCache = getDiskCache();
                DiskLruCache.Value current = diskCache.get(tempKey);
                if (current != null) {
                    // 已缓存，不覆盖
                    return;
                }

                editor = diskCache.edit(tempKey);
                // A null editor is raised as IllegalStateException, which the IOException catch
                // below does not absorb.
                if (editor == null) {
                    throw new IllegalStateException(StringDecoder.decode("") + tempKey);
                }
                try {
                    File file = editor.getFile(0);
                    // The writer must be a DataRecord; a failed cast is thrown inside this try, so
                    // it aborts the edit like any other error.
                    DataRecord record = (DataRecord) writer;
                    if (record.decoder.write(record.data, file, record.options)) {
                        editor.commit();
                        committed = true;
                    }
                } catch (Throwable throwable) {
                    // Any error, including an unchecked one from the decoder, aborts the
                    // uncommitted edit before it is rethrown. An IOException then reaches the
                    // outer catch and is logged; other errors propagate after the lock is
                    // released.
                    if (!committed) {
                        try {
                            editor.abort();
                        } catch (IOException ignored) {
                        }
                    }
                    throw throwable;
                }
                if (committed) {
                    return;
                }
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, StringDecoder.decode(""), e);
                }
                return;
            }
            // Nothing was written, so drop the pending edit.
            try {
                editor.abort();
            } catch (IOException ignored) {
            }
        } finally {
            keyLocker.release(tempKey);
        }
    }

    public final synchronized DiskLruCache getDiskCache() throws IOException {
        if (diskLruCache == null) {
            // Opens with version 1 and one value per entry, matching the getFile(0) calls in get
            // and put. The method is synchronized, so concurrent first calls open the cache only
            // once.
            diskLruCache = DiskLruCache.open(directory, 1, 1, maxSize);
        }
        return diskLruCache;
    }
}
