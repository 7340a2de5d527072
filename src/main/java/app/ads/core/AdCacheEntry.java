package app.ads.core;

/** One entry of LoaderState's cache, kept under its name. */
public class AdCacheEntry {
}
