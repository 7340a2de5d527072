// Stand-in for the Kuaishou SDK's view-measure helper: status bar height from the framework dimen, dp to px,
// a view's place on screen, its gravity in a FrameLayout, the screen's size.
package com.kwad.sdk.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewLocationUtils {
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dipToPx(Context context, float dp) {
        return context == null ? 0 : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The view's position on screen, or null without a view. */
    public static int[] getLocation(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static int getGravity(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) params).gravity : 0;
    }

    public static void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            view.setLayoutParams(params);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
