/*
 * Decodes a Uri to a Bitmap in two steps. The UriDrawableDecoder turns the Uri into a Drawable
 * resource, then DrawableToBitmapConverter draws it at the requested width and height using the
 * bitmap pool. handles accepts a Uri only when its scheme equals one fixed string.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UriBitmapDecoder implements ResourceDecoder {
   public final BitmapPool bitmapPool;
   public final UriDrawableDecoder resourceCache;

   public UriBitmapDecoder(UriDrawableDecoder resourceCache, BitmapPool bitmapPool) {
      this.resourceCache = resourceCache;
      this.bitmapPool = bitmapPool;
   }

   @Override
   @Nullable
   public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) {
      // The cast assumes source is a Uri; handles relies on the same cast.
      Uri uri = (Uri) source;
      Resource drawableResource = this.resourceCache.decodeUri(uri);
      Resource<Bitmap> result;
      // When the Drawable step yields null, null is returned: this decoder produced nothing for
      // the Uri.
      if (drawableResource == null) {
         result = null;
      } else {
         Drawable drawable = (Drawable) drawableResource.get();
         result = DrawableToBitmapConverter.convert(this.bitmapPool, drawable, width, height);
      }

      return result;
   }

   @Override
   public boolean handles(@NonNull Object source, @NonNull Options options) {
      Uri uri = (Uri) source;
      return StringDecoder.decode("").equals(uri.getScheme());
   }
}
