/*
 * Only a namespace for the empty generic CacheEntry interface.
 */
package app.ads.core;

public class LoaderCache {
    public interface CacheEntry<T> {
    }
}
