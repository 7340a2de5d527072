/*
 * Keeps an ordered list of model-to-data loader factories and builds loaders for requested type
 * pairs. build walks the entries in registration order and builds each matching factory. It
 * returns one loader directly, wraps several in a MultiModelLoader, or fails when there are none.
 * pendingEntries marks entries whose factory is being built, so a factory that asks the registry
 * for loaders again skips itself instead of recursing. Any failure clears this set. The public
 * methods are synchronized, and Java monitors are reentrant, so nested calls on the same thread
 * proceed.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
    public final ModelLoaderRegistry.Marker marker;
    public final List<ModelLoaderRegistry.Entry<?, ?>> entries = new ArrayList<>();
    /**
     * Entries whose factory build is in progress; the set is empty between top-level calls.
     */
    public final Set<ModelLoaderRegistry.Entry<?, ?>> pendingEntries = new HashSet<>();
    public final Pools.Pool<List<Throwable>> listPool;

    public static final ModelLoaderRegistry.Marker DEFAULT_MARKER = new ModelLoaderRegistry.Marker();

    @SuppressWarnings("unchecked")
    @NonNull
    public final <Model, Data> ModelLoader<Model, Data> build(
            @NonNull ModelLoaderRegistry.Entry<?, ?> entry) {
        // The factory receives this registry, so it can build nested loaders through it.
        ModelLoader loader = entry.factory.build(this);
        AdUtils.requireNotNull(loader);
        return (ModelLoader<Model, Data>) loader;
    }

    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> listPool) {
        this.listPool = listPool;
        this.marker = DEFAULT_MARKER;
    }

    public synchronized <Model, Data> void append(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        ModelLoaderRegistry.Entry<Model, Data> entry = new ModelLoaderRegistry.Entry<>(modelClass, dataClass, factory);
        // Adding at size() appends, so registration order is also lookup order.
        entries.add(entries.size(), entry);
    }

    @NonNull
    public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (ModelLoaderRegistry.Entry<?, ?> entry : entries) {
            // An entry matches when its model class is the requested class or a supertype of it.
            // Each data class is listed once, in order of first match.
            if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <Model, Data> ModelLoader<Model, Data> build(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean ignoredAnyEntries = false;
            for (ModelLoaderRegistry.Entry<?, ?> entry : entries) {
                if (pendingEntries.contains(entry)) {
                    ignoredAnyEntries = true;
                    continue;
                }
                // Both sides match by supertype: an entry for Object to InputStream serves a
                // request for String to InputStream.
                if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    pendingEntries.add(entry);
                    loaders.add(this.<Model, Data>build(entry));
                    pendingEntries.remove(entry);
                }
            }
            // For example, two matching entries give a MultiModelLoader over both, while one
            // matching entry gives that loader itself.
            if (loaders.size() > 1) {
                return new MultiModelLoader<>(loaders, listPool);
            } else if (loaders.size() == 1) {
                return loaders.get(0);
            } else {
                // When nothing matched but some entry was skipped as in progress, the empty loader
                // that handles nothing is returned instead of throwing
                // NoModelLoaderAvailableException.
                if (ignoredAnyEntries) {
                    return (ModelLoader<Model, Data>) EMPTY_MODEL_LOADER;
                } else {
                    throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
                }
            }
        } catch (Throwable e) {
            // Clears all in-progress marks, including those of outer calls, so a failed build
            // leaves no entry blocked for later lookups.
            pendingEntries.clear();
            throw e;
        }
    }

    /**
     * Returns all {@link ModelLoader}s capable of handling the given model for any data type
     * currently registered.
     *
     * @param model The model.
     * @param <A> The type of the model.
     */
    @NonNull
    public synchronized <A> List<ModelLoader<A, ?>> getModelLoaders(@NonNull Class<A> model) {
        try {
            List<ModelLoader<A, ?>> loaders = new ArrayList<>();
            for (ModelLoaderRegistry.Entry<?, ?> entry : entries) {
                if (pendingEntries.contains(entry)) {
                    continue;
                }
                // Unlike build, any data class qualifies here, and an empty list is returned
                // rather than an exception.
                if (entry.modelClass.isAssignableFrom(model)) {
                    pendingEntries.add(entry);
                    @SuppressWarnings("unchecked")
                    ModelLoader<A, ?> loader = (ModelLoader<A, ?>) build(entry);
                    pendingEntries.remove(entry);
                    loaders.add(loader);
                }
            }
            return loaders;
        } catch (Throwable t) {
            pendingEntries.clear();
            throw t;
        }
    }

    public static class Entry<Model, Data> {
        public final Class<Model> modelClass;
        public final Class<Data> dataClass;
        public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public Entry(
                @NonNull Class<Model> modelClass,
                @NonNull Class<Data> dataClass,
                @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    public static class Marker {
    }

    /**
     * Loader that claims no model and builds no load data.
     */
    public static class EmptyModelLoader implements ModelLoader<Object, Object> {
        @Override
        @Nullable
        public ModelLoader.LoadData<Object> buildLoadData(
                @NonNull Object o, int width, int height, @NonNull Options options) {
            return null;
        }

        @Override
        public boolean handles(@NonNull Object o) {
            return false;
        }
    }

    public static final ModelLoader<Object, Object> EMPTY_MODEL_LOADER = new EmptyModelLoader();
}
