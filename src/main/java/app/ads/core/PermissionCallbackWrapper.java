/*
 * Wraps a permission callback so each result first dismisses the current dialog through AppUtils,
 * then forwards to the wrapped callback, which may be null. A grant flagged as coming from the
 * system also starts, before forwarding, the intent PermissionGrantUtils builds for the activity,
 * under request code 1025.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PermissionCallbackWrapper implements PermissionCallback {
    public final PermissionCallback callback;
    public final Activity activity;

    public PermissionCallbackWrapper(PermissionCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> permissions, boolean isFromSystem) {
        AppUtils.dismissDialog();
        if (isFromSystem) {
            // An empty list is passed here, not the granted permissions.
            List<String> allPermissions = new ArrayList<>(0);
            Intent intent = PermissionGrantUtils.getPermissionIntent(activity, allPermissions);
            ActivityLauncher.startActivityForResult(activity, intent, 1025);
        }

        if (callback != null) {
            callback.onPermissionsGranted(permissions, isFromSystem);
        }
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> permissions, boolean isFromSystem) {
        AppUtils.dismissDialog();
        if (callback != null) {
            callback.onPermissionsDenied(permissions, isFromSystem);
        }
    }
}
