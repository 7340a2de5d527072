/*
 * Immutable pair of a Context and a String key that can serve as a
 * DiskCacheFactory.DirectoryGetter.
 */
package app.ads.core;

import android.content.Context;

public class ContextAndKey implements DiskCacheFactory.DirectoryGetter {
   public final Context context;
   public final String key;

   public ContextAndKey(Context context, String key) {
      this.context = context;
      this.key = key;
   }
}
