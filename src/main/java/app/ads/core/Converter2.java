/*
 * Builds a ModelLoader for one model and data type pair from the given registry.
 */
package app.ads.core;

public interface Converter2<Model, Data> {
    ModelLoader<Model, Data> transform(ModelLoaderRegistry registry);
}
