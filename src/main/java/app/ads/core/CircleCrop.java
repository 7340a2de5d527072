/*
 * Stateless transformation that delegates to BitmapTransforms.circleCrop. equals accepts any
 * CircleCrop, hashCode is the class's, and the digest is the fixed ID bytes, so every instance
 * yields the same key.
 */
package app.ads.core;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/** Crops a bitmap to the largest centred circle that fits the target size. */
public class CircleCrop extends BitmapTransformation {
    public static final String ID = StringDecoder.decode("");

    @Override
    public Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransforms.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return CircleCrop.class.hashCode();
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
