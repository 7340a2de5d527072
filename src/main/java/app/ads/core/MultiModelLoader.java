/*
 * Merges several model loaders into one. buildLoadData collects a fetcher from each loader that
 * handles the model and wraps them in a MultiFetcher under the first source key. MultiFetcher runs
 * them one at a time, moving on when one fails or yields null data. Failures gather in a pooled
 * list. After the last fetcher fails, a LoadException reports all fetchers and those exceptions.
 */
package app.ads.core;

import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Tries several model loaders for one model, one fetcher after another until one gives data. */
public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    public final List<ModelLoader<Model, Data>> modelLoaders;
    public final Pools.Pool<List<Throwable>> exceptionListPool;

    public MultiModelLoader(List<ModelLoader<Model, Data>> modelLoaders, Pools.Pool<List<Throwable>> exceptionListPool) {
        this.modelLoaders = modelLoaders;
        this.exceptionListPool = exceptionListPool;
    }

    @Override
    public LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        Key sourceKey = null;
        List<DataFetcher<Data>> fetchers = new ArrayList<>();
        for (ModelLoader<Model, Data> loader : modelLoaders) {
            if (!loader.handles(model)) continue;
            LoadData<Data> data = loader.buildLoadData(model, width, height, options);
            if (data != null) {
                // Only the first key is kept and later fetchers share it; e.g. if L1 returns null
                // and L2 and L3 give data, the key is L2's and the fetchers are [L2, L3].
                if (sourceKey == null) sourceKey = data.sourceKey;
                fetchers.add(data.fetcher);
            }
        }
        // Null when no loader produced data, so callers of buildLoadData must handle a null
        // result.
        return fetchers.isEmpty() || sourceKey == null ? null
                : new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, exceptionListPool));
    }

    @Override
    public boolean handles(Model model) {
        for (ModelLoader<Model, Data> loader : modelLoaders) {
            if (loader.handles(model)) return true;
        }
        return false;
    }

    public static class MultiFetcher<Data> implements DataFetcher<Data>, DataFetcher.DataCallback<Data> {
        public final List<DataFetcher<Data>> fetchers;
        public final Pools.Pool<List<Throwable>> throwableListPool;
        public int currentIndex;
        public Priority priority;
        public DataCallback<? super Data> callback;
        public List<Throwable> exceptions;

        public MultiFetcher(List<DataFetcher<Data>> fetchers, Pools.Pool<List<Throwable>> throwableListPool) {
            this.fetchers = fetchers;
            this.throwableListPool = throwableListPool;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            // loadData is entered again for each next fetcher, so the list is acquired only on the
            // first call and kept across retries until cleanup releases it.
            if (exceptions == null) exceptions = throwableListPool.acquire();
            fetchers.get(currentIndex).loadData(priority, this);
        }

        @Override
        public void cleanup() {
            if (exceptions != null) throwableListPool.release(exceptions);
            exceptions = null;
            for (DataFetcher<Data> fetcher : fetchers) fetcher.cleanup();
        }

        @Override
        public void cancel() {
            for (DataFetcher<Data> fetcher : fetchers) fetcher.cancel();
        }

        @Override
        public Class<Data> getDataClass() {
            // Taken from the first fetcher, whatever the value of currentIndex.
            return fetchers.get(0).getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }

        @Override
        public void onDataReady(Data data) {
            // Null data moves on like a failure but adds nothing to the exception list.
            if (data != null) callback.onDataReady(data);
            else startNextOrFail();
        }

        @Override
        public void onLoadFailed(Exception e) {
            exceptions.add(e);
            startNextOrFail();
        }

        public final void startNextOrFail() {
            // With three fetchers, failures at indexes 0 and 1 advance to the next one; a failure
            // at index 2 ends the chain with onLoadFailed.
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadData(priority, callback);
            } else {
                callback.onLoadFailed(new LoadException(String.valueOf(fetchers), new ArrayList<>(exceptions)));
            }
        }
    }
}
