/*
 * Entry points that load animation compositions from assets, raw resources, streams, zip streams
 * and URLs. Each builds a Callable and hands it to cacheOrFetch. That method returns an already
 * finished task when the resource cache holds the key, returns the task still pending for the key,
 * or starts a new task that leaves the pending map when it succeeds or fails. The parsers put each
 * successful composition into the resource cache under its key, so later requests skip parsing.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.Okio;

public class CompositionLoader {

  /**
   * Tasks still pending, by cache key. Entries exist only until their task reports, so this map
   * deduplicates work in flight, while finished compositions are found through the resource cache.
   */
  public static final Map<String, AsyncResult<LottieComposition>> cache = new HashMap<>();

  public static AsyncResult<LottieComposition> fromAssets(Context context, String fileName) {
    Context appContext = context.getApplicationContext();
    // The key is built from the file name, so repeated requests for the same asset share one task
    // and one cached composition.
    String cacheKey = StringConcat.concat("", new StringBuilder(), fileName);
    return cacheOrFetch(cacheKey, new AssetFetchCallable(appContext, fileName, cacheKey));
  }

  public static AsyncResult<LottieComposition> fromRawRes(final Context context,
      @RawRes final int rawRes, @Nullable String cacheKey) {
    // The caller's context is held weakly so a pending load does not keep it alive. The
    // application context is kept as a fallback. The pending-task key is the caller's key, but the
    // parsed result is stored under the key the task computes itself.
    WeakReference<Context> contextRef = new WeakReference<>(context);
    return cacheOrFetch(cacheKey, new RawResFetchCallable(contextRef, context.getApplicationContext(), rawRes));
  }

  /**
   * Returns a finished task for a composition already in the resource cache; otherwise shares one
   * pending task per key until it completes.
   */
  public static AsyncResult<LottieComposition> cacheOrFetch(@Nullable final String cacheKey, Callable<LottieResult<LottieComposition>> callable) {
    // A null key skips both caches: every call then starts a new task and nothing is stored.
    final LottieComposition cached = cacheKey == null ? null : ResourceCache.INSTANCE.cache.get(cacheKey);
    if (cached != null) {
      return new AsyncResult<>(new Callable<LottieResult<LottieComposition>>() {
        @Override
        public LottieResult<LottieComposition> call() {
          return new LottieResult<>(cached);
        }
      });
    }

    if (cacheKey != null && cache.containsKey(cacheKey)) {
      return cache.get(cacheKey);
    }
    AsyncResult<LottieComposition> result = new AsyncResult<>(callable);
    if (cacheKey != null) {
      // Both listeners remove the entry, so a failed load can be retried with the same key instead
      // of returning the failed task again.
      result.addSuccessListener(new ResultCallback<LottieComposition>() {
        @Override
        public void onResult(LottieComposition result) {
          cache.remove(cacheKey);
        }
      });
      result.addFailureListener(new ResultCallback<Throwable>() {
        @Override
        public void onResult(Throwable result) {
          cache.remove(cacheKey);
        }
      });
      cache.put(cacheKey, result);
    }
    return result;
  }

  public static AsyncResult<LottieComposition> fromStream(final InputStream stream, @Nullable final String cacheKey) {
    return cacheOrFetch(cacheKey, new Callable<LottieResult<LottieComposition>>() {
      @Override
      public LottieResult<LottieComposition> call() {
        return fromStreamSync(stream, cacheKey);
      }
    });
  }

  /**
   * Loads a composition from a stream and closes the stream.
   */
  @WorkerThread
  public static LottieResult<LottieComposition> fromStreamSync(InputStream stream, @Nullable String cacheKey) {
    try {
      // Passing true closes the reader after parsing, and the finally block closes the underlying
      // stream as well.
      JsonReader reader = JsonReader.of(Okio.buffer(Okio.source(stream)));
      return fromJsonReader(reader, cacheKey, true);
    } finally {
      CanvasLayerUtils.closeQuietly(stream);
    }
  }

  public static AsyncResult<LottieComposition> fromUrl(Context context, String url) {
    return fromUrlWithKey(context, url, StringConcat.concat("", new StringBuilder(), url));
  }

  public static AsyncResult<LottieComposition> fromUrlWithKey(Context context, String url, @Nullable String cacheKey) {
    return cacheOrFetch(cacheKey, new CacheFetchCallable(context, url, cacheKey));
  }

  public static AsyncResult<LottieComposition> fromAssetWithKey(Context context, String fileName, @Nullable String cacheKey) {
    Context appContext = context.getApplicationContext();
    return cacheOrFetch(cacheKey, new AssetFetchCallable(appContext, fileName, cacheKey));
  }

  /**
   * Parses a composition and its images from a zip stream, then closes the stream.
   * <p>
   * This is a synchronous call. Keep in mind that animations can be multiple megs so performing
   * this on the main thread can cause lag.
   */
  @WorkerThread
  public static LottieResult<LottieComposition> fromZipStream(ZipInputStream inputStream, @Nullable String cacheKey) {
    try {
      return fromZipStreamSync(inputStream, cacheKey);
    } finally {
      CanvasLayerUtils.closeQuietly(inputStream);
    }
  }

  /**
   * Parses a composition and its images from a zip stream without closing the stream.
   */
  @WorkerThread
  public static LottieResult<LottieComposition> fromZipStreamSync(ZipInputStream inputStream, @Nullable String cacheKey) {
    LottieComposition composition = null;
    Map<String, Bitmap> images = new HashMap<>();

    try {
      // Entries are classified by substrings of their names, and the first test that matches wins.
      // The JSON is parsed with no key and without closing, so the zip stream stays open for the
      // next entries and caching waits until the images are attached. If there are several JSON
      // entries, the last one wins.
      ZipEntry entry = inputStream.getNextEntry();
      while (entry != null) {
        String entryName = entry.getName();
        if (entryName.contains(StringDecoder.decode(""))) {
          inputStream.closeEntry();
        } else if (entry.getName().contains(StringDecoder.decode(""))) {
          JsonReader reader = JsonReader.of(Okio.buffer(Okio.source(inputStream)));
          composition = fromJsonReader(reader, null, false).value;
        } else if (entryName.contains(StringDecoder.decode("")) || entryName.contains(StringDecoder.decode(""))) {
          // The image is keyed by the last segment of its entry path. It is matched against each
          // image asset's file name below.
          String[] splitName = entryName.split(StringDecoder.decode(""));
          String name = splitName[splitName.length - 1];
          Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
          images.put(name, bitmap);
        } else {
          inputStream.closeEntry();
        }
        entry = inputStream.getNextEntry();
      }
    } catch (IOException e) {
      return new LottieResult<>(e);
    }

    if (composition == null) {
      return new LottieResult<>(new IllegalArgumentException(StringDecoder.decode("")));
    }

    // Each bitmap is scaled to its asset's declared width and height. Bitmaps that match no asset
    // are dropped.
    for (Map.Entry<String, Bitmap> e : images.entrySet()) {
      LottieImageAsset imageAsset = findImageAssetForFileName(composition, e.getKey());
      if (imageAsset != null) {
        imageAsset.bitmap = CanvasLayerUtils.resizeBitmap(e.getValue(), imageAsset.width, imageAsset.height);
      }
    }

    // A single image asset without a bitmap fails the whole load, and nothing is put into the
    // resource cache.
    for (Map.Entry<String, LottieImageAsset> entry : composition.images.entrySet()) {
      if (entry.getValue().bitmap == null) {
        return new LottieResult<>(new IllegalStateException(StringDecoder.decode("") + entry.getValue().fileName));
      }
    }

    if (cacheKey != null) {
      ResourceCache.INSTANCE.cache.put(cacheKey, composition);
    }
    return new LottieResult<>(composition);
  }

  @Nullable
  private static LottieImageAsset findImageAssetForFileName(LottieComposition composition, String fileName) {
    for (LottieImageAsset asset : composition.images.values()) {
      if (asset.fileName.equals(fileName)) {
        return asset;
      }
    }
    return null;
  }

  /**
   * The close flag lets the zip parser keep its stream open between entries. Any exception during
   * parsing becomes a failed result instead of being thrown.
   */
  public static LottieResult<LottieComposition> fromJsonReader(
      JsonReader reader,
      @Nullable String cacheKey,
      boolean close) {
    try {
      LottieComposition composition = CompositionParser.parseComposition(reader);
      if (cacheKey != null) {
        ResourceCache.INSTANCE.cache.put(cacheKey, composition);
      }
      return new LottieResult<>(composition);
    } catch (Exception e) {
      return new LottieResult<>(e);
    } finally {
      if (close) {
        CanvasLayerUtils.closeQuietly(reader);
      }
    }
  }

  public static String buildRawResCacheKey(Context context, @RawRes int rawRes) {
    // The key includes whether night mode is on, so a resource with day and night variants is
    // cached separately for each mode, together with the resource id.
    boolean isInNightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES;
    return StringDecoder.decode("") + StringDecoder.decode(isInNightMode ? "" : "") + rawRes;
  }
}
