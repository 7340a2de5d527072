/*
 * Turns a subclass's Bitmap-to-Bitmap transformBitmap into a transformation over a Resource.
 * applyTransform rejects sizes that BitmapUtils.isValidSize refuses and takes the bitmap pool from
 * Glide. It resolves Integer.MIN_VALUE dimensions to the source bitmap's own size, then wraps the
 * output as a new pooled resource unless the subclass handed back the input.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
  public abstract Bitmap transformBitmap(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);

  @NonNull
  @Override
  public final Resource<Bitmap> applyTransform(
      @NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
    if (!BitmapUtils.isValidSize(outWidth, outHeight)) {
      throw new IllegalArgumentException(
          StringDecoder.decode("")
              + outWidth
              + StringDecoder.decode("")
              + outHeight
              + StringDecoder.decode(""));
    }
    BitmapPool bitmapPool = Glide.get(context).bitmapPool;
    Bitmap toTransform = resource.get();
    // Integer.MIN_VALUE means keep the source dimension; for example, a 200x100 bitmap with
    // outWidth MIN_VALUE and outHeight 50 gives a target of 200x50.
    int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

    Bitmap transformed = transformBitmap(bitmapPool, toTransform, targetWidth, targetHeight);

    final Resource<Bitmap> result;
    // When the subclass returns the same bitmap, the original resource is passed back, so no
    // second wrapper is made around it.
    if (toTransform.equals(transformed)) {
      result = resource;
    } else {
      result = BitmapResource.obtain(transformed, bitmapPool);
    }
    return result;
  }
}
