/*
 * Holds a process-wide Context in a static field and lazily creates the shared AdCache, using
 * double-checked locking on the AdCache class.
 */
package app.ads.core;

import android.content.Context;

/**
 * 应用的一些配置
 */
public class AppGlobals {
    public static Context context;

    public static AdCache getSingleton() {
        AdCache cache = AdCache.instance;
        // The fast path skips locking once AdCache.instance is set; inside the lock the field is
        // read again, so two racing first callers end up sharing one instance.
        if (cache == null) {
            synchronized (AdCache.class) {
                if (AdCache.instance != null) {
                    cache = AdCache.instance;
                } else {
                    cache = new AdCache();
                    AdCache.instance = cache;
                }
            }
        }
        return cache;
    }

    public static class Holder {
        public static final AppGlobals INSTANCE = new AppGlobals();
    }
}
