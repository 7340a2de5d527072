/*
 * Measures an activity's screen once, at construction: orientation, smallest width in dp, and the
 * heights of the status, action and navigation bars. Bar heights come from system dimension
 * resources through getSystemDimension, which reconciles the app and system densities. Navigation
 * bar heights are looked up only when checkNavigationBar finds the real display larger than the
 * usable area.
 */
package app.ads.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.R;

public class ScreenMetrics {
    public final int actionBarHeight;
    public final boolean hasNavBar;
    public final boolean isPortrait;
    public final int navBarHeight;
    public final int navBarHeightResource;
    public final int statusBarHeight;
    public final float widthDp;

    /**
     * True when the smallest width is at least 600 dp or the activity is in portrait.
     */
    public boolean isTablet() {
        return this.widthDp >= 600.0f || this.isPortrait;
    }

    public static int getNavBarHeight(@NonNull Context context) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, and the resource name looked up
        // depends on it.
        boolean isPortrait = context.getResources().getConfiguration().orientation == 1;
        String navBarOverrideKey = isPortrait ? "" : "";

        return getSystemDimension(context, StringDecoder.decode(navBarOverrideKey));
    }

    @TargetApi(14)
    public final boolean checkNavigationBar(Activity activity) {
        AdConfigState systemSettingsState = AdUtils2.getSystemSettingsState(activity);
        // When showFooter is false and showHeader is true, this returns false without measuring
        // the display.
        if (systemSettingsState.showFooter || !systemSettingsState.showHeader) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetricsReal = new DisplayMetrics();
            display.getRealMetrics(displayMetricsReal);
            int usableHeightReal = displayMetricsReal.heightPixels;
            int usableWidthReal = displayMetricsReal.widthPixels;
            DisplayMetrics displayMetricsUsable = new DisplayMetrics();
            display.getMetrics(displayMetricsUsable);
            int usableHeightUsable = displayMetricsUsable.heightPixels;
            // Any width or height the real display has beyond the usable metrics counts as a
            // navigation bar; a real height of 2340 against a usable 2214 gives 126 > 0.
            return usableWidthReal - displayMetricsUsable.widthPixels > 0 ||
                    (usableHeightReal - usableHeightUsable > 0);
        } else {
            return false;
        }
    }

    public static int getSystemDimension(Context context, String res_name) {
        try {
            int ri = Resources.getSystem().getIdentifier(res_name, StringDecoder.decode(""), StringDecoder.decode(""));
            // An identifier of 0 means no such resource. It then falls through to return 0, as it
            // also does on NotFoundException.
            if (ri > 0) {
                int _res1 = context.getResources().getDimensionPixelSize(ri);
                int _res2 = Resources.getSystem().getDimensionPixelSize(ri);

                // The system value is used as is when it is at least the app value and either the
                // device is below API 29 or the name matches the one compared here. Otherwise the
                // app value is rescaled.
                if (_res2 >= _res1
                        && (Build.VERSION.SDK_INT < 29 || res_name.equals(StringDecoder.decode("")))) {
                    return _res2;
                }
                float cof1 = context.getResources().getDisplayMetrics().density;
                float cof2 = Resources.getSystem().getDisplayMetrics().density;
                // Rescale the app-side dimension to the system density, rounding half away from zero
                float _ret = ((float) _res1 * cof2) / cof1;
                // An app value of 63 px at density 3.0 with a system density of 2.625 gives
                // 55.125, which is returned as 55.
                return (int) (_ret >= 0 ? _ret + 0.5f : _ret - 0.5f);
            }
        } catch (Resources.NotFoundException e) {
        }
        return 0;
    }

    public ScreenMetrics(Activity activity) {
        this.isPortrait = activity.getResources().getConfiguration().orientation == 1;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        float density = displayMetrics.density;
        // Takes the smaller side in dp so the value does not change with rotation; 1080x2340 px at
        // density 3.0 gives 360.
        this.widthDp = Math.min(((float) displayMetrics.widthPixels) / density, ((float) displayMetrics.heightPixels) / density);

        this.statusBarHeight = getSystemDimension(activity, StringDecoder.decode(""));

        int actionBarHeight2 = 0;
        View actionBarView = activity.getWindow().findViewById(R.id.action_bar_container);
        if (actionBarView != null) {
            actionBarHeight2 = actionBarView.getMeasuredHeight();
        }

        // A zero height, from a missing or not yet measured container, falls back to the theme's
        // actionBarSize.
        if (actionBarHeight2 == 0) {
            TypedValue tv = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            actionBarHeight2 = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        this.actionBarHeight = actionBarHeight2;

        // hasNavBar below depends only on this value, not on navBarHeightResource.
        this.navBarHeight = checkNavigationBar(activity) ? getNavBarHeight(activity) : 0;

        this.navBarHeightResource = checkNavigationBar(activity) ? getSystemDimension(activity, StringDecoder.decode("")) : 0;

        this.hasNavBar = this.navBarHeight > 0;
    }
}
