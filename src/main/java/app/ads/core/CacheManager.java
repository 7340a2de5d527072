package app.ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps the remote-config caches by key; each is loaded from its bundled copy, then refreshed from its URL. */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    public final Map<String, CacheEntryImpl<?>> loaders = new HashMap<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> CacheEntryImpl<T> getLoader(String key) {
        return (CacheEntryImpl<T>) loaders.get(key);
    }

    /** How a cache loads and refreshes: lifetime and refresh interval (ms), URL, fetcher, parser and listener. */
    public static final class CacheOptions<T> {
        public long expireTime;
        public long updateInterval;
        public String url;
        public Context context;
        public ByteFetcher fetcher;
        public ResourceLoader<T> loader;
        public CacheCallback listener;
    }

    /** Told after each refresh: state 0 when the value was refreshed, else the failure message. */
    public interface CacheCallback {
        void onResult(int state, String message);
    }
}
