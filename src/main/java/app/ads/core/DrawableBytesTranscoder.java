/*
 * Transcodes a drawable resource to bytes by its runtime type: a BitmapDrawable's bitmap is
 * rewrapped as a pooled bitmap resource for the bitmap transcoder, a GifDrawable resource is
 * passed on unchanged to the GIF transcoder, and any other drawable yields null.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
   public final BitmapPool bitmapPool;
   public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
   public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

   public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
      this.bitmapPool = bitmapPool;
      this.bitmapTranscoder = bitmapTranscoder;
      this.gifTranscoder = gifTranscoder;
   }

   @Override
   @Nullable
   public Resource<byte[]> transcode(@NonNull Resource<Drawable> resource, @NonNull Options options) {
      Drawable drawable = resource.get();
      if (drawable instanceof BitmapDrawable) {
         // The bitmap is wrapped with the pool so the bitmap transcoder receives a bitmap resource
         // rather than the drawable.
         return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool), options);
      } else if (drawable instanceof GifDrawable) {
         return this.gifTranscoder.transcode((Resource<GifDrawable>) (Resource) resource, options);
      } else {
         // Callers must handle null for drawables that are neither bitmaps nor GIFs.
         return null;
      }
   }
}
