/*
 * Implements each permission request variant by forwarding it to a matching static method of
 * CallbackDispatch, with itself as the first argument. The variants are plain requests, requests
 * after a denial, requests that may be skipped, and requests with a rationale.
 */
package app.ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class PermissionRequester implements PermissionRequestHandler {

    @Override
    public void requestPermissions(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable PermissionCallback sink) {
        // The callback sink may be null and is passed on as is.
        CallbackDispatch.loadAd(this, activity, permissions, sink);
    }

    @Override
    public void requestPermissionsWithDenied(@NonNull Activity activity, @NonNull List<String> deniedPermissions, @NonNull List<String> allPermissions, boolean forceReRequest, @Nullable PermissionCallback sink) {
        // Both permission lists and the force flag are passed through unchanged.
        CallbackDispatch.notifySuccess(this, activity, deniedPermissions, allPermissions, forceReRequest, sink);
    }

    @Override
    public void requestPermissionsOrSkip(@NonNull Activity activity, @NonNull List<String> permissions, boolean forceRequest, @Nullable PermissionCallback sink) {
        CallbackDispatch.skipNotify(this, activity, permissions, forceRequest, sink);
    }

    @Override
    public void requestPermissionsRationale(@NonNull Activity activity, @NonNull List<String> rationalePermissions, @NonNull List<String> deniedPermissions, boolean forceRequest, @Nullable PermissionCallback sink) {
        CallbackDispatch.notifyCompleted(this, activity, rationalePermissions, deniedPermissions, forceRequest, sink);
    }
}
