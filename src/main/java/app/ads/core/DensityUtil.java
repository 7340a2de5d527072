/*
 * Converts between dp and pixels using the display density, and reads the app's label from the
 * package manager.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Screen density conversions and the app's label. */
public final class DensityUtil {
    public static final DensityUtil INSTANCE = new DensityUtil();

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; at density
        // 2.75, 10dp gives 27.5 + 0.5, which is 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
