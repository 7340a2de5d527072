/*
 * Holds one cached value that a single executor fills. start first loads the bundled copy when
 * there is no value yet, then refresh downloads the URL, parses it and reports to the listener on
 * the main thread. While updateInterval is positive, each refresh schedules the next one through
 * the main handler and back onto the executor, and each call to start begins its own such chain.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/** One cache of CacheManager: start() loads the bundled copy, then downloads and parses the URL every updateInterval. */
public final class CacheEntryImpl<T> {
    public final String key;
    private final ExecutorService executor;
    private CacheManager.CacheOptions<T> options;
    /**
     * volatile so that readers on other threads see the executor's latest write.
     */
    private volatile T value;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CacheEntryImpl(String key, ExecutorService executor, CacheManager.CacheOptions<T> options) {
        this.key = key;
        this.executor = executor;
        this.options = options;
    }

    public T get() {
        return value;
    }

    public CacheManager.CacheOptions<T> getCallback() {
        return options;
    }

    public void setCallback(CacheManager.CacheOptions<T> options) {
        this.options = options;
    }

    public void start() {
        executor.execute(() -> {
            if (value == null && options.loader != null) {
                value = options.loader.load();
            }
            refresh();
        });
    }

    void refresh() {
        // Options are read once, so a setCallback during a refresh cannot mix old and new
        // settings.
        final CacheManager.CacheOptions<T> o = options;
        byte[] bytes = o.fetcher == null ? null : o.fetcher.download(o.url);
        T fresh = bytes == null || o.loader == null ? null : o.loader.load(bytes);
        // A failed download or parse keeps the previous value, and state 1 then carries the
        // failure message.
        if (fresh != null) {
            value = fresh;
        }
        final int state = fresh != null ? 0 : 1;
        handler.post(() -> {
            if (o.listener != null) {
                o.listener.onResult(state, state == 0 ? null : StringDecoder.decode(""));
            }
        });
        if (o.updateInterval > 0) {
            handler.postDelayed(() -> executor.execute(this::refresh), o.updateInterval);
        }
    }
}
