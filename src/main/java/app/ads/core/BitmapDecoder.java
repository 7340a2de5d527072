/*
 * Wraps an already decoded Bitmap as a Resource without transforming it. handles accepts every
 * source, and decode ignores the requested width and height.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {

  @Override public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
    return true;
  }

  @Override public Resource<Bitmap> decode(
      @NonNull Bitmap source, int width, int height, @NonNull Options options) {
    return new BitmapResource(source);
  }

  public static final class BitmapResource implements Resource<Bitmap> {
    public final Bitmap bitmap;

    public BitmapResource(@NonNull Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      // The size comes from BitmapUtils measuring the wrapped bitmap, not from any requested
      // dimensions.
      return BitmapUtils.getBitmapSize(bitmap);
    }

    /**
     * recycle has no body, so this resource neither recycles nor clears the wrapped bitmap.
     */
    @Override
    public void recycle() {
    }
  }
}
