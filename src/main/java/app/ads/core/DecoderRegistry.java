/*
 * Caches load paths keyed by the triple of data, resource and transcode classes. Lookups reuse one
 * key object parked in an atomic reference instead of allocating one per call. Registering null
 * stores a sentinel path, so a combination known to have no path can be told apart from one never
 * registered, which returns null.
 */
package app.ads.core;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class DecoderRegistry {
    /**
     * Sentinel for combinations registered with a null path: a pass-through path over Object with
     * no decoders.
     */
    public static final LoadPath<?, ?, ?> EMPTY_RESULT =
            new LoadPath(Object.class, Object.class, Object.class,
                    Collections.singletonList(
                            new DecodePath(Object.class, Object.class, Object.class,
                                    Collections.emptyList(), PassThroughTranscoder.INSTANCE, null)),
                    null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> entries = new ArrayMap<>();

    public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();

    public DecoderRegistry() {
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getResult(Class<Data> dataClass,
                                                                                       Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        // getAndSet(null) hands the parked key to one caller only; a concurrent caller finds null
        // and allocates its own, so no two threads mutate the same key.
        MultiClassKey key = this.cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }

        key.first = dataClass;
        key.second = resourceClass;
        key.third = transcodeClass;
        LoadPath<Data, TResource, Transcode> result;
        // ArrayMap has no locking of its own, so reads and writes both lock on it.
        synchronized (this.entries) {
            result = (LoadPath)this.entries.get(key);
        }

        // The key goes back to the slot only after the map read; if two threads race, one of their
        // keys is simply dropped.
        this.cachedKey.set(key);
        return result;
    }

    public void register(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        synchronized (entries) {
            entries.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_RESULT : path);
        }
    }
}
