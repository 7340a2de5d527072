/*
 * Provides one shared least-recently-used cache of LottieComposition objects keyed by string,
 * holding at most 20 entries before evicting the least recently used.
 */
package app.ads.core;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ResourceCache {
  public static final ResourceCache INSTANCE = new ResourceCache();

  public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  @VisibleForTesting public ResourceCache() {}

}
