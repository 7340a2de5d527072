/*
 * Bitmap pool that keeps nothing. get and getDirty each allocate a new bitmap, and put recycles
 * the bitmap at once, so callers must not use it afterwards. clear and trimMemory have nothing to
 * release.
 */
package app.ads.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class DirectBitmapPool implements BitmapPool {
    @Override @NonNull
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override public void clear() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
