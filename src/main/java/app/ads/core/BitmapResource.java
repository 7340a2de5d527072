/*
 * Wraps a non-null Bitmap as a Glide Resource. recycle hands the bitmap to the supplied BitmapPool
 * through put instead of releasing it itself, and initialize calls prepareToDraw on it. obtain is
 * the null-tolerant factory.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapResource implements Resource, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // Both arguments are checked for null before any field is set, so a half-built resource is
        // never created.
        LossReasonMapper.requireNonNull(bitmap, StringDecoder.decode(""));
        this.bitmap = bitmap;
        LossReasonMapper.requireNonNull(bitmapPool, StringDecoder.decode(""));
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    public static BitmapResource obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // A null bitmap gives a null resource rather than an exception, so callers of obtain must
        // handle null.
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    @Override
    @NonNull
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    @NonNull
    public Object get() {
        return this.bitmap;
    }

    @Override
    public int getSize() {
        // The size reported to Glide comes from ImageUtils.getBitmapSize, not from a stored value.
        return ImageUtils.getBitmapSize(this.bitmap);
    }

    @Override
    public void recycle() {
        this.bitmapPool.put(this.bitmap);
    }

    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }
}
