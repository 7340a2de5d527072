/*
 * Static helpers that forward the bitmap size and main-thread checks to BitmapUtils, plus an
 * equality test that accepts nulls.
 */
package app.ads.core;

import android.graphics.Bitmap;

public final class ImageUtils {
    public static int getBitmapSize(Bitmap bitmap) {
        return BitmapUtils.getBitmapSize(bitmap);
    }

    public static void assertMainThread() {
        BitmapUtils.assertMainThread();
    }

    /**
     * True for two nulls; otherwise defers to a.equals(b).
     */
    public static boolean equalsOrBothNull(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
