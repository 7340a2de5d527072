/*
 * Looks for a resource already stored in the disk cache. For each candidate key it builds a
 * DataCacheKey with the helper's signature, asks the disk cache for a file, and tries that file's
 * model loaders in order. It stops at the first loader whose fetcher has a data class with a load
 * path. That fetcher reports back through onDataReady or onLoadFailed, which forward to the
 * FetchCallback with the current key. keyIndex and loadIndex persist between calls, so calling
 * isRunning again resumes with the next loader or key.
 */
package app.ads.core;

import com.bumptech.glide.load.DataSource;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * 磁盘缓存生成器.
 */
public class CacheKeyGenerator
        implements DataFetcher, DataFetcher2.DataCallback<Object> {
    public final DataFetcher.FetchCallback callback; // 回调
    public final List<Key> cacheKeys; // 要构造的所有磁盘缓存键的列表
    public final DecodeHelper<?> helper; // 用于构造缓存键。
    /**
     * Starts at -1 so that the first pre-increment in isRunning selects index 0.
     */
    public int keyIndex = -1; // cacheKeys中的当前索引
    public List<ModelLoader<File, ?>> loaders; // 用于加载缓存文件
    public Key currentKey; // 当前命中的缓存键
    public File cacheFile; // 当前缓存文件
    /**
     * Volatile so that cancel reads the latest value written by isRunning.
     */
    public volatile ModelLoader.LoadData<?> currentLoadData;
    public int loadIndex; // loaders中的当前索引

    /**
     * 构造器
     *
     * @param helper   decodeHelper
     * @param callback fetchCallback
     */
    public CacheKeyGenerator(DecodeHelper<?> helper, DataFetcher.FetchCallback callback) {
        this(helper.getCacheKeys(), helper, callback);
    }

    public CacheKeyGenerator(List<Key> cacheKeys, DecodeHelper<?> helper, FetchCallback callback) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }

    /**
     * 开始加载
     *
     * @return true---表示已开始加载
     */
    @Override
    public boolean isRunning() {
        // Loops until some key has a cached file with an untried loader. A cache miss leaves
        // loaders unchanged, so the loop moves to the next key; a hit with an empty loader list
        // does the same. With two keys and no hits, keyIndex goes 0, 1, 2 and the method returns
        // false.
        while (loaders == null || !(loadIndex < loaders.size())) {
            if (++keyIndex >= cacheKeys.size()) {
                return false;
            }
            Key sourceId = cacheKeys.get(keyIndex);
            // 第一步 缓存传过来的缓存key 以及 传进来的签名
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.signature);
            // 第二步 从磁盘缓存中取
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                this.currentKey = sourceId;
                loaders = helper.context.registry.getModelLoaders(cacheFile);
                loadIndex = 0;
            }
        }
        currentLoadData = null;
        boolean started = false;
        // Each loader is consumed once through loadIndex++, even when it yields no usable data, so
        // a later call continues from the following loader.
        while (!started && loadIndex < loaders.size()) {
            ModelLoader<File, ?> modelLoader = loaders.get(loadIndex++);
            currentLoadData =
                    modelLoader.buildLoadData(cacheFile, helper.width, helper.height, helper.options);
            if (currentLoadData != null && helper.hasLoadPath(currentLoadData.fetcher.getDataClass())) {
                started = true;
                // At most one fetch is started per call, because started ends the loop.
                currentLoadData.fetcher.loadData(helper.priority, this);
            }
        }
        return started;
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = currentLoadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // Reports cached data as DataSource.REMOTE, passing currentKey both as the source key and
        // as the final key argument.
        callback.onDataReady(currentKey, data, currentLoadData.fetcher, DataSource.REMOTE, currentKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        // Failures are reported with the same key and fetcher that were in use when the load
        // started.
        callback.onLoadFailed(currentKey, e, currentLoadData.fetcher, DataSource.REMOTE);
    }
}
