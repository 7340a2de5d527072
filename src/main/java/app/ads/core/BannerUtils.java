/*
 * Small helpers for the banner: indicator dot offsets, dp to pixel conversion and page index
 * wrapping.
 */
package app.ads.core;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class BannerUtils {

    public static float getOffset(IndicatorConfig config, float pageOffset, int index) {
        float length = config.dotSize;
        float space = config.spacing;

        // dotSize 10, spacing 6, pageOffset 20 and index 2 give 10 + 32 = 42.
        return pageOffset / 2 + (length + space) * index;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float density = displayMetrics.density;
        return (int) (dp * density + 0.5F);
    }

    public static int wrapIndex(boolean loop, int currentPosiotn, int count) {
        if (loop) {
            currentPosiotn = currentPosiotn - 1;
        }
        // With loop on and count 3, position 0 maps to 2 and position 4 to 0; count must not be 0.
        currentPosiotn = (currentPosiotn + count) % count;
        return currentPosiotn;
    }
}
