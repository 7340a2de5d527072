/*
 * ResourceDecoder that treats every source as a GifDecoder, takes its next frame, and wraps that
 * frame in a BitmapResource backed by the given BitmapPool.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;

public final class GifDrawableDecoder implements ResourceDecoder {
   public final BitmapPool bitmapPool;

   public GifDrawableDecoder(BitmapPool bitmapPool) {
      this.bitmapPool = bitmapPool;
   }

   @Override
   public boolean handles(@NonNull Object source, @NonNull Options options) {
      // Accepts any source, so a source that is not a GifDecoder fails later with
      // ClassCastException in decode.
      return true;
   }

   @Override
   public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) {
      return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), this.bitmapPool);
   }
}
