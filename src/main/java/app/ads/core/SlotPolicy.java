/*
 * Strategy objects that answer, for Glide DataSource and EncodeStrategy values, whether data or
 * resources may be cached. The three fixed instances set different rules, and callers pick one
 * instead of subclassing.
 */
package app.ads.core;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.DataSource;

public abstract class SlotPolicy {

    /**
     * Refuses caching at every stage, whatever the source.
     */
    public static final SlotPolicy NONE = new SlotPolicy() {
        @Override
        public boolean isCacheable() {
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean shouldCache(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean z, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    /**
     * Caches source data only when it came from REMOTE.
     */
    public static final SlotPolicy SOURCE_ONLY = new SlotPolicy() {
        @Override
        public boolean isCacheable() {
            return true;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean shouldCache(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean z, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // A resource is cached only when encoded TRANSFORMED and either loaded LOCAL or, with
            // the flag set, from DATA_DISK_CACHE. With the flag false, DATA_DISK_CACHE with
            // TRANSFORMED gives false, while LOCAL with TRANSFORMED gives true whatever the flag
            // is.
            return ((z && dataSource == DataSource.DATA_DISK_CACHE) || dataSource == DataSource.LOCAL) && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }
    };

    public static final SlotPolicy ALL_EXCEPT_TWO = new SlotPolicy() {
        @Override
        public boolean isCacheable() {
            return true;
        }

        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean shouldCache(DataSource dataSource) {
            // Returns true for every source except DATA_DISK_CACHE and MEMORY_CACHE.
            return (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean isResourceCacheable(boolean z, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    public abstract boolean isResourceCacheable(boolean z, DataSource dataSource, EncodeStrategy encodeStrategy);

    public abstract boolean isCacheable();

    public abstract boolean isDataCacheable();

    public abstract boolean shouldCache(DataSource dataSource);
}
