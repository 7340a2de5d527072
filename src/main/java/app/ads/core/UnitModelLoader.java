/*
 * handles accepts any model, and each load returns a fetcher that hands the same object back,
 * keyed by a ModelSource of the model.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/** Hands the model itself back as the data. */
public class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    @SuppressWarnings("rawtypes")
    public static final UnitModelLoader INSTANCE = new UnitModelLoader<>();

    @Override
    public LoadData<Model> buildLoadData(final Model model, int width, int height, Options options) {
        return new LoadData<>(new ModelSource(model), new DataFetcher<Model>() {
            @Override
            public void loadData(Priority priority, DataCallback<? super Model> callback) {
                // Answers at once, on the calling thread. With nothing to cancel or release,
                // cleanup and cancel do nothing.
                callback.onDataReady(model);
            }

            @Override
            public void cleanup() {
            }

            @Override
            public void cancel() {
            }

            @Override
            @SuppressWarnings("unchecked")
            public Class<Model> getDataClass() {
                // The class is taken from the runtime object, so a subclass instance reports its
                // own class rather than Model.
                return (Class<Model>) model.getClass();
            }

            @Override
            public DataSource getDataSource() {
                return DataSource.LOCAL;
            }
        });
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }
}
