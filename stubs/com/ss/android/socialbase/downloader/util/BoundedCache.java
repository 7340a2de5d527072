// Stand-in for the download library's LRU map (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoundedCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public BoundedCache(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public BoundedCache(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
