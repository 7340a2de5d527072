/*
 * Builds the image loader's shared parts in one constructor: a memory cache and bitmap pool sized
 * from the screen, a 4 MiB array pool, an Engine over the memory cache with four executors, a
 * registry, and the request context that ties them together. get creates one instance lazily with
 * double-checked locking, and with returns a request manager taken from that instance.
 */
package app.ads.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** The image loader's entry point: its pools, caches, Engine and request managers. */
public class Glide {
    /**
     * volatile so that a thread passing the unlocked null check in get sees a fully built
     * instance.
     */
    public static volatile Glide glide;
    public final LruBitmapPool bitmapPool;
    public final LruArrayPool arrayPool;
    public final ResourceLruCache memoryCache;
    public final Engine engine;
    public final Registry registry;
    public final RequestContext glideContext;
    public final RequestManagerProvider requestManagerRetriever;
    public final Downsampler downsampler;
    public final ModelCache<UrlSpec, UrlSpec> modelCache = new ModelCache<>(500L);

    public Glide(Context context) {
        // Bytes of one full-screen image at four bytes per pixel, e.g. 1080 x 1920 gives
        // 8,294,400.
        int screen = 4 * context.getResources().getDisplayMetrics().widthPixels
                * context.getResources().getDisplayMetrics().heightPixels;
        // The memory cache holds two screens' worth and the bitmap pool four, e.g. about 16.6 MB
        // and 33.2 MB for a 1080 x 1920 screen.
        memoryCache = new ResourceLruCache(2L * screen);
        bitmapPool = new LruBitmapPool(4L * screen);
        arrayPool = new LruArrayPool(4 * 1024 * 1024);
        engine = new Engine(memoryCache,
                new InternalCacheFactory(context),
                new JobExecutor(1), new JobExecutor(4), new JobExecutor(4), new JobExecutor(1), false);
        registry = new Registry();
        glideContext = new RequestContext(context, arrayPool, registry, memoryCache, new RequestOptions(),
                new HashMap<Class<?>, TranscodeFactory<?, ?>>(), engine, Log.INFO);
        requestManagerRetriever = new RequestManagerProvider(null);
        downsampler = new Downsampler(bitmapPool);
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                // The application context is stored, so the singleton does not keep the calling
                // activity alive.
                if (glide == null) glide = new Glide(context.getApplicationContext());
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return get(context).requestManagerRetriever.getRequestManager(context);
    }
}
