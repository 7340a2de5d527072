/*
 * An application-scoped ContextWrapper that bundles the caches, pools, registry, transcoder map
 * and log level used by decode requests. DecodePath reaches the result encoder registry and the
 * engine through this object when it sets up cache encoding.
 */
package app.ads.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Map;

public class RequestContext extends ContextWrapper {
  @VisibleForTesting
  public static final TranscodeFactory<?, ?> DEFAULT_FACTORY = new TranscodeBuilder<>();

  public final ItemCache engine;
  public final Registry registry;
  public final MemoryCache memoryCache;
  public final ArrayPool arrayPool;
  public final Map<Class<?>, TranscodeFactory<?, ?>> transcoders;
  public final Engine diskCache;
  public final int logLevel;

  /**
   * Every argument is stored by reference, so later changes to the transcoders map passed in are
   * visible through this object.
   */
  public RequestContext(
          @NonNull Context context,
          @NonNull ItemCache engine,
          @NonNull Registry registry,
          @NonNull MemoryCache memoryCache,
          @NonNull ArrayPool arrayPool,
          @NonNull Map<Class<?>, TranscodeFactory<?, ?>> transcoders,
          @NonNull Engine diskCache,
          int logLevel) {
    // Wrapping the application context keeps this holder from retaining an Activity passed in as
    // context.
    super(context.getApplicationContext());
    this.engine = engine;
    this.registry = registry;
    this.memoryCache = memoryCache;
    this.arrayPool = arrayPool;
    this.transcoders = transcoders;
    this.diskCache = diskCache;
    this.logLevel = logLevel;

    new Handler(Looper.getMainLooper());
  }

}
