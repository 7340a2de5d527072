/*
 * Namespace for Releasable, a DiskCache.Writer that adds no methods.
 */
package app.ads.core;

public final class CacheStore {
    public interface Releasable extends DiskCache.Writer {
    }
}
