/*
 * Builds stream load data for URL models. Each model first goes through an optional cache, so an
 * equal model seen earlier resolves to that earlier instance. The result is paired with a fetcher
 * that gets a per-request timeout option. The Factory creates one cache and hands it to every
 * loader it makes, so all of them share it.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class CachedStreamModelLoader implements ModelLoader<UrlSpec, InputStream> {
    public static final CacheKey<Integer> TIMEOUT_MS = CacheKey.of(
            StringDecoder.decode(""),
            2500);
    @Nullable
    public final ModelCache<UrlSpec, UrlSpec> modelCache;

    public static class Factory implements Converter2<UrlSpec, InputStream> {
        public final ModelCache<UrlSpec, UrlSpec> modelCache = new ModelCache<>(500L);

        public Factory() {
        }

        @Override
        @NonNull
        public ModelLoader<UrlSpec, InputStream> transform(ModelLoaderRegistry registry) {
            return new CachedStreamModelLoader(modelCache);
        }
    }

    public CachedStreamModelLoader(@Nullable ModelCache<UrlSpec, UrlSpec> modelCache) {
        this.modelCache = modelCache;
    }


    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull UrlSpec model, int width, int height, @NonNull Options options) {
        UrlSpec url = model;
        if (this.modelCache != null) {
            ModelCache.ModelKey key = ModelCache.ModelKey.get(model, 0, 0);
            UrlSpec cached = this.modelCache.cache.get(key);
            // The lookup key is released right after the get, so the put below obtains a fresh key
            // rather than storing this one.
            key.release();
            if (cached == null) {
                // On a miss the model itself is stored, so later equal models resolve to this
                // instance.
                this.modelCache.cache.put(ModelCache.ModelKey.get(model, 0, 0), model);
            } else {
                url = cached;
            }
        }

        int timeoutMs = options.getOption(TIMEOUT_MS);
        // The load data and the fetcher both use the resolved url, not necessarily the incoming
        // model.
        return new ModelLoader.LoadData(url, new UrlStreamFetcher(url, timeoutMs));
    }

    @Override
    public boolean handles(@NonNull UrlSpec model) {
        return true;
    }
}
