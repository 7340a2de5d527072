/*
 * Bitmap transformation that delegates to BitmapTransforms.centerTransform; all instances are
 * equal and share one hash and one digest, all built from the constant ID, so a cached result made
 * by one instance matches any other.
 */
package app.ads.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CenterTransform extends BitmapTransformation {

    public static final String ID = StringDecoder.decode("");
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public Bitmap transformBitmap(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
        int outWidth, int outHeight) {
        return BitmapTransforms.centerTransform(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Writing the same ID bytes keeps the cache key in step with equals and hashCode, which
        // also rely only on ID.
        messageDigest.update(ID_BYTES);
    }
}
