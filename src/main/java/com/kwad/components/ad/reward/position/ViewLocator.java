/*
 * Finds the screen Y coordinate of a marked TextView inside an activity's content view.
 * getContentTopY takes the content view from the window's decor view and searches it with
 * findMarkedTextView. The search returns the first TextView whose content description equals a
 * decoded marker, and getScreenY of that view is returned. Each step gives -1, or null from the
 * search, when its input is missing. So -1 covers a null or finishing activity, a content view
 * that is not a group, and the case where no marked view exists.
 */
package com.kwad.components.ad.reward.position;

import app.ads.core.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public final class ViewLocator {
    public static int getContentTopY(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return -1;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View contentView =
                decorView.findViewById(android.R.id.content);
        if (!(contentView instanceof ViewGroup)) {
            return -1;
        }
        TextView textView = findMarkedTextView((ViewGroup) contentView);
        if (textView != null) {
            return getScreenY(textView);
        }
        return -1;
    }

    public static boolean hasMarkerDescription(TextView textView) {
        if (textView == null) {
            return false;
        }
        CharSequence contentDescription = textView.getContentDescription();
        return StringDecoder.decode("").equals(contentDescription);
    }

    @SuppressLint({"InternalInsetResource"})
    public static int getScreenY(TextView textView) {
        if (textView == null) {
            return -1;
        }
        // Index 1 of the location array holds the Y coordinate in screen pixels. The result is
        // therefore measured from the top of the screen, not from the top of the content view.
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        return location[1];
    }

    // Depth-first search for the first TextView carrying the marker description.
    public static TextView findMarkedTextView(ViewGroup viewParent) {
        if (viewParent == null) {
            return null;
        }
        int childCount = viewParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewParent.getChildAt(i);
            // A group is searched all the way down before its later siblings, so a marked view
            // nested in an earlier group wins. A group that holds no match is skipped without
            // being tested itself.
            if (child instanceof ViewGroup) {
                TextView result = findMarkedTextView((ViewGroup) child);
                if (result != null) {
                    return result;
                }
                continue;
            }
            if (child instanceof TextView
                    && hasMarkerDescription((TextView) child)) {
                return (TextView) child;
            }
        }
        return null;
    }
}
