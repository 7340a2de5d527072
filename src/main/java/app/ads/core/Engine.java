/*
 * Coordinates image-load jobs and their resources: it builds the EngineJob and DecodeJob pools, a
 * lazily opened disk cache and a weak-reference table of active resources. When a job finishes,
 * onJobComplete gives the resource its key and this engine as listener, marks cacheable ones
 * active and drops the job from its map. When a resource is released, onResourceReleased moves it
 * from the active table into the LRU memory cache, or to the recycler if it is not cacheable. All
 * three callbacks assert the main thread before touching the job maps or the active table.
 */
package app.ads.core;

import android.util.Log;

import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import java.io.File;
import java.util.Map;

public class Engine implements EngineJobListener, MemoryCache.ResourceRemovedListener, EngineResource.ResourceListener {
    public static final String TAG = StringDecoder.a("");
    /**
     * Evaluated once when the class loads, so a later change of the log level is not seen by this
     * flag.
     */
    public static final boolean LOGGABLE = Log.isLoggable(StringDecoder.a(""), Log.VERBOSE);
    public final EngineKeyFactory keyFactory;
    //内存缓存池
    public final MemoryCache memoryCache;
    //任务工厂
    public final JobFactory jobFactory;
    /**
     * Pending jobs by key; selectMap picks the map that matches a job's onlyRetrieveFromCache
     * flag.
     */
    public final RequestTargetMaps jobs;
    //配置磁盘缓存的工厂
    public final DiskCacheProvider diskCacheFactory;
    /**
     * Receives the resources that onResourceReleased finds not cacheable.
     */
    public final ReentrantDispatcher resourceRecycler;
    //解码任务工厂
    public final DecodeJobPool decodeJobFactory;
    //弱引用资源缓存
    public final ResourceRecycler activeResources;

    public Engine(
            MemoryCache memoryCache,
            ReadableDiskCache.Factory diskCacheFactory,
            JobExecutor diskCacheExecutor,
            JobExecutor sourceExecutor,
            JobExecutor sourceUnlimitedExecutor,
            JobExecutor animationExecutor,
            boolean isActiveResourceRetentionAllowed) {
        this.memoryCache = memoryCache;
        //配置磁盘缓存工厂
        this.diskCacheFactory = new DiskCacheProvider(diskCacheFactory);
        //构建弱引用资源缓存池
        activeResources = new ResourceRecycler(isActiveResourceRetentionAllowed);
        // Registers this engine as the active table's listener before any job can complete.
        activeResources.listener = this;
        keyFactory = new EngineKeyFactory();

        jobs = new RequestTargetMaps();
        //构建任务工厂
        jobFactory =
                new JobFactory(
                        diskCacheExecutor,
                        sourceExecutor,
                        sourceUnlimitedExecutor,
                        animationExecutor,
                        /*engineJobListener=*/ this);
        //构建解码任务工厂
        decodeJobFactory = new DecodeJobPool(this.diskCacheFactory);
        // The step after this casts memoryCache to ResourceLruCache to make this engine its
        // removal listener, so a MemoryCache of any other type throws ClassCastException in the
        // constructor.
        resourceRecycler = new ReentrantDispatcher();
        //设置内存缓存的移除监听器
        ((ResourceLruCache) memoryCache).listener = this;
    }

    /**
     * Drops a cancelled job, but only if the map still holds an equal job under that key, so a
     * different job stored there later is left in place.
     */
    @Override
    /**
     * 移除已取消的Job任务
     */
    public void onEngineJobCancelled(EngineJob<?> engineJob, Key key) {
        BitmapUtils.assertMainThread();
        Map map = jobs.selectMap(engineJob.onlyRetrieveFromCache);
        if (engineJob.equals(map.get(key))) {
            map.remove(key);
        }
    }

    /**
     * A null resource skips activation, yet the job entry is still cleared; non-cacheable
     * resources get the key and listener but never enter the active table.
     */
    @Override
    /**
     * 任务完成
     */
    public void onJobComplete(EngineJob<?> engineJob, Key key, EngineResource<?> resource) {
        BitmapUtils.assertMainThread();
        if (resource != null) {
            resource.key = key;
            resource.listener = this;

            if (resource.isCacheable) {
                activeResources.activate(key, resource);
            }
        }

        Map map = jobs.selectMap(engineJob.onlyRetrieveFromCache);
        if (engineJob.equals(map.get(key))) {
            map.remove(key);
        }
    }

    /**
     * The active entry is removed first, its resource field nulled and the reference cleared, so
     * the key is not left in both the active table and the memory cache; the resource then goes to
     * the LRU cache if cacheable, else to the recycler.
     */
    @Override
    /**
     * 重新将EngineResource缓存到缓存池中
     */
    public void onResourceReleased(Key cacheKey, EngineResource<?> resource) {
        BitmapUtils.assertMainThread();
        ResourceRecycler.ResourceWeakReference removed = activeResources.activeResources.remove(cacheKey);
        if (removed != null) {
            removed.resource = null;
            removed.clear();
        }
        if (resource.isCacheable) {
            ((ResourceLruCache) memoryCache).put(cacheKey, resource);
        } else {
            resourceRecycler.dispatch(resource);
        }
    }

    /**
     * Writes a VERBOSE line under TAG with the message, the milliseconds elapsed since startTime
     * and the key.
     */
    public static void logWithTime(String message, long startTime, Key key) {
        Log.v(TAG, StringBuilderUtils.newBuilder(message)
                .append(StringDecoder.a(""))
                .append(ElapsedTimeUtils.elapsedMillis(startTime))
                .append(StringDecoder.a(""))
                .append(key).toString());
    }

    @VisibleForTesting
    public static class JobFactory {
        public final JobExecutor diskCacheExecutor;
        public final JobExecutor sourceExecutor;
        public final JobExecutor sourceUnlimitedExecutor;
        public final JobExecutor animationExecutor;
        public final EngineJobListener engineJobListener;
        /**
         * EngineJob pool built through PoolFactories; each job the factory creates receives the
         * four executors, the listener and this same pool.
         */
        public final Pools.Pool<EngineJob<?>> jobPool =
                PoolFactories.createPool(
                        150,
                        new PoolFactories.PoolFactory() {
                            @Override
                            public Object create() {
                                return new EngineJob<Object>(
                                        diskCacheExecutor,
                                        sourceExecutor,
                                        sourceUnlimitedExecutor,
                                        animationExecutor,
                                        engineJobListener,
                                        jobPool);
                            }
                        });

        public JobFactory(
                JobExecutor diskCacheExecutor,
                JobExecutor sourceExecutor,
                JobExecutor sourceUnlimitedExecutor,
                JobExecutor animationExecutor,
                EngineJobListener engineJobListener) {
            this.diskCacheExecutor = diskCacheExecutor;
            this.sourceExecutor = sourceExecutor;
            this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
            this.animationExecutor = animationExecutor;
            this.engineJobListener = engineJobListener;
        }
    }

    /**
     * Pairs a request callback with the EngineJob serving it.
     */
    public static class JobResource {
        public final RequestCallback callback;
        public final EngineJob<?> engineJob;

        public JobResource(RequestCallback callback, EngineJob<?> engineJob) {
            this.callback = callback;
            this.engineJob = engineJob;
        }
    }

    /**
     * Opens the disk cache on first use and keeps it; the volatile field and the synchronized
     * re-check make racing first calls build it once.
     */
    public static class DiskCacheProvider implements DecodeJob.DiskCacheGetter {
        public final ReadableDiskCache.Factory factory;
        public volatile ReadableDiskCache diskCache;

        //传参DiskCacheFactory 构建磁盘缓存
        public DiskCacheProvider(ReadableDiskCache.Factory factory) {
            this.factory = factory;
        }

        @Override
        public ReadableDiskCache getDiskCache() {
            if (diskCache == null) {
                synchronized (this) {
                    if (diskCache == null) {
                        // Requires the factory to be a DiskCacheFactory whose directoryGetter is a
                        // ContextAndKey; other types throw ClassCastException.
                        DiskCacheFactory cacheFactory = (DiskCacheFactory) factory;
                        ContextAndKey directoryGetter = (ContextAndKey) cacheFactory.directoryGetter;
                        File cacheDir = directoryGetter.context.getCacheDir();
                        DiskLruCacheWrapper wrapper = null;
                        if (cacheDir == null) {
                            cacheDir = null;
                        } else if (directoryGetter.key != null) {
                            cacheDir = new File(cacheDir, directoryGetter.key);
                        }
                        // 目录可用时才创建磁盘缓存
                        if (cacheDir != null && (cacheDir.mkdirs() || cacheDir.exists() && cacheDir.isDirectory())) {
                            wrapper = new DiskLruCacheWrapper(cacheDir, cacheFactory.cacheSize);
                        }
                        diskCache = wrapper;
                    }
                    // With no usable directory a NullDiskCache is stored, so later calls return it
                    // instead of trying to create the directory again.
                    if (diskCache == null) {
                        diskCache = new NullDiskCache();
                    }
                }
            }
            return diskCache;
        }
    }

    /**
     * 解码任务池
     */
    @VisibleForTesting
    public static class DecodeJobPool {
        public final DecodeJob.DiskCacheGetter diskCacheProvider;
        /**
         * Each DecodeJob the factory creates receives the disk cache provider and this same pool.
         */
        public final Pools.Pool<DecodeJob<?>> pool =
                PoolFactories.createPool(
                        150,
                        new PoolFactories.PoolFactory() {
                            @Override
                            public Object create() {
                                return new DecodeJob<Object>(diskCacheProvider, pool);
                            }
                        });
        public int size;

        public DecodeJobPool(DecodeJob.DiskCacheGetter diskCacheProvider) {
            this.diskCacheProvider = diskCacheProvider;
        }
    }
}
