/*
 * Declares a loader that turns a model, a target width and height, and options into LoadData: a
 * source key plus the fetcher for the data. handles tells whether the loader accepts a model.
 */
package app.ads.core;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {
    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);

    class LoadData<Data> {
        public final Key sourceKey;
        public final List<Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.alternateKeys = Collections.emptyList();
            this.fetcher = fetcher;
        }
    }
}
