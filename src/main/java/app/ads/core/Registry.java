/*
 * Holds the registries for model loaders, decoders, transcoders and result encoders, plus the list
 * of header parsers. getModelLoaders narrows the loaders registered for a model's class to those
 * that accept the model instance.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.List;

/** The registered components: model loaders, decoders, transcoders, encoders and header parsers. */
public class Registry {
    /**
     * Loader lists come from a pool of up to 20 ArrayLists that creates a new list when it is
     * empty.
     */
    public final ModelLoaderRegistry modelLoaderRegistry =
            new ModelLoaderRegistry(PoolFactories.createPool(20, new ArrayListFactory()));
    public final ResourceDecoderRegistry decoderRegistry = new ResourceDecoderRegistry();
    public final TranscoderRegistry transcoderRegistry = new TranscoderRegistry();
    public final EncoderRegistry resultEncoderRegistry = new EncoderRegistry();
    public final List<HeaderParser> headerParsers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <Model> List<ModelLoader<Model, ?>> getModelLoaders(Model model) {
        List<ModelLoader<Model, ?>> result = new ArrayList<>();
        for (ModelLoader<Model, ?> loader : modelLoaderRegistry.getModelLoaders((Class<Model>) model.getClass())) {
            if (loader.handles(model)) result.add(loader);
        }
        return result;
    }

    public List<HeaderParser> getHeaderParsers() {
        return headerParsers;
    }

    public static class NoModelLoaderAvailableException extends RuntimeException {
        public NoModelLoaderAvailableException(Class<?> modelClass, Class<?> dataClass) {
            // The message is the model class text followed directly by the data class, with no
            // separator.
            super(String.valueOf(modelClass) + dataClass);
        }
    }

    public static class NoResultEncoderException extends RuntimeException {
        public NoResultEncoderException(Class<?> resourceClass) {
            super(String.valueOf(resourceClass));
        }
    }
}
