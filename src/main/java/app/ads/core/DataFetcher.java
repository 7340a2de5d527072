/*
 * Contract for loading one piece of data: loadData reports through DataCallback with either the
 * data or a failure, with cleanup and cancel alongside.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher<T> {
    void loadData(Priority priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    DataSource getDataSource();

    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
