/*
 * Marker subtype of ModelLoader that adds no methods and keeps the same Model and Data types.
 */
package app.ads.core;

public interface AdapterModelLoader<Model, Data> extends ModelLoader<Model, Data> {
}
