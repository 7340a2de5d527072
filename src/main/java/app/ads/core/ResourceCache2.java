package app.ads.core;

/**
 * Adds no members to DiskCache; it only gives that contract a second type name.
 */
public interface ResourceCache2 extends DiskCache {
}
