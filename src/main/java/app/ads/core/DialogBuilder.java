/*
 * Gathers permission names for the activity behind a context and requests them. If any is not yet
 * granted, the whole list goes to PermissionRequestFragment; otherwise the callback is told at
 * once that all are granted.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Collects runtime permissions for an activity and asks for the missing ones through PermissionRequestFragment. */
public final class DialogBuilder {
    public final Activity activity;
    public final List<String> permissions = new ArrayList<>();

    public DialogBuilder(Context context) {
        activity = CompatUtils.findActivity(context);
    }

    public void request(PermissionCallback callback) {
        for (String permission : permissions) {
            // The first ungranted permission ends the scan, and every listed permission is passed
            // on, granted or not.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequestFragment.start(activity, permissions, new PermissionRequester(), callback);
                return;
            }
        }
        // An empty list also reaches here and is reported as granted; a null callback is skipped.
        if (callback != null) callback.onPermissionsGranted(permissions, true);
    }
}
