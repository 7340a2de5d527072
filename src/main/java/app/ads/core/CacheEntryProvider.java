/*
 * Marker interface that adds no members to ActivityContextProvider.
 */
package app.ads.core;

public interface CacheEntryProvider extends ActivityContextProvider {
}
