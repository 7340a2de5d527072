/*
 * Bitmap transformation that delegates cropping to BitmapTransforms.centerCrop and identifies
 * itself to caches by a constant ID. Every instance is equal to every other and shares one hash
 * and digest, so cache keys built with any CenterCrop match.
 */
package app.ads.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransformation {
    public static final String ID = StringDecoder.a("");

    /**
     * Encoded once with Key.CHARSET, so updateDigest feeds the same bytes on each call.
     */
    public static final byte[] ID_BYTES = StringDecoder.a("").getBytes(Key.CHARSET);

    @Override
    public Bitmap transformBitmap(
            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransforms.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
