/*
 * Builds a disk cache from the context plus a fixed key, with a limit of 262144000 bytes (250 ×
 * 1024 × 1024).
 */
package app.ads.core;

import android.content.Context;

public final class InternalCacheFactory extends DiskCacheFactory {

  // 250 MB disk cache
  public InternalCacheFactory(Context context) {
    super(new ContextAndKey(context, StringDecoder.decode("")), 262144000L);
  }
}
