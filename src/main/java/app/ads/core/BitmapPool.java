package app.ads.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {

    void put(Bitmap bitmap);

    @NonNull Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull Bitmap getDirty(int width, int height, Bitmap.Config config);

    void trimMemory(int level);

    void clear();

}
