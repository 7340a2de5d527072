package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/** Turns a Drawable into a Bitmap resource: a BitmapDrawable's own bitmap, else one drawn at the target size. */
public final class DrawableToBitmapConverter {
    public static Resource<Bitmap> convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        drawable = drawable.getCurrent();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Not ours to recycle: hand it out with a pool that keeps it.
            return BitmapResource.obtain(bitmap, new DirectBitmapPool() {
                @Override
                public void put(Bitmap b) {
                }
            });
        }
        int w = width == Integer.MIN_VALUE ? drawable.getIntrinsicWidth() : width;
        int h = height == Integer.MIN_VALUE ? drawable.getIntrinsicHeight() : height;
        if (w <= 0 || h <= 0) return null;
        Bitmap result = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return BitmapResource.obtain(result, bitmapPool);
    }
}
