/*
 * Supplies the bitmap for one animation image asset, and may return null.
 */
package app.ads.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * 位图解码器——2
 */
public interface ImageAssetDelegate {

    @Nullable
    Bitmap decodeBitmap(LottieImageAsset asset);

}
