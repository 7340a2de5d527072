/*
 * Immutable ad-load settings from either nested builder; b sets only the load type, leaving
 * enabled false and dimension and listener null.
 */
package mox.spx.adnqs;

// Stand-in for the load options of the bundled ad library mox.spx.adnqs (obfuscated; not available): load type, size, listener.
import app.ads.core.AdDimension;
import app.ads.core.AdLoaderBase;

public class AdLoaderOptions {
    public final int a;
    public final int loadType;
    public final boolean enabled;
    public final AdDimension dimension;
    public final AdLoaderBase listener;

    AdLoaderOptions(int loadType, boolean enabled, AdDimension dimension, AdLoaderBase listener) {
        this.a = loadType; this.loadType = loadType; this.enabled = enabled; this.dimension = dimension; this.listener = listener;
    }

    public static class b {
        public int a;
        public AdLoaderOptions a() { return new AdLoaderOptions(a, false, null, null); }
    }

    public static class Builder {
        public int loadType;
        public boolean enabled;
        public AdDimension dimension;
        public AdLoaderBase listener;
        public AdLoaderOptions build() { return new AdLoaderOptions(loadType, enabled, dimension, listener); }
    }
}
