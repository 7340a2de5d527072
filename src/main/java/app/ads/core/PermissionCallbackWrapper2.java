/*
 * Wraps a PermissionCallback so that both outcomes first dismiss a dialog through AppUtils and
 * then reach the delegate, which may be null. A grant with shouldClear set also launches the
 * permission intent from the given activity before the delegate hears of it.
 */
package app.ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PermissionCallbackWrapper2 implements PermissionCallback {

    public final PermissionCallback delegate;

    public final Activity activity;

    public PermissionCallbackWrapper2(PermissionCallback delegate, Activity activity) {

        this.delegate = delegate;

        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms, boolean shouldClear) {

        AppUtils.dismissDialog();
        if (shouldClear) {
            // The intent is built from an empty list and launched with 1025.
            ActivityLauncher.launch(activity, PermissionGrantUtils.getPermissionIntent(activity, new ArrayList<>(0)), 1025);
        }
        if (delegate != null) {
            delegate.onPermissionsGranted(perms, shouldClear);
        }
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> perms, boolean shouldClear) {

        AppUtils.dismissDialog();
        if (delegate != null) {
            delegate.onPermissionsDenied(perms, shouldClear);
        }
    }
}
