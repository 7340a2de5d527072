/*
 * Static helpers that start an activity for a result from an Activity or a Fragment, and return
 * false instead of throwing when the start fails.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

/** Starts a settings page for a result; a page that can't be started is skipped. */
public final class ActivityLauncher {
    /**
     * Returns preferred unless it is null, so a missing specific intent falls back to the generic
     * one.
     */
    public static Intent chooseIntent(Intent preferred, Intent fallback) {
        return preferred != null ? preferred : fallback;
    }

    /**
     * Any exception from the start, such as no activity matching the intent, is swallowed and
     * reported as false.
     */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Alias for the Activity overload above.
     */
    public static boolean launch(Activity activity, Intent intent, int requestCode) {
        return startActivityForResult(activity, intent, requestCode);
    }
}
