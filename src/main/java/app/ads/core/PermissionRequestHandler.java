/*
 * Lets an Activity request a list of permissions with a nullable callback, in four variants: a
 * plain request, one with a denied subset and a force flag, a rationale request with a denied
 * subset, and one that may skip the request depending on needFor.
 */
package app.ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PermissionRequestHandler {

    void requestPermissions(@NonNull Activity activity, @NonNull List<String> dataList, @Nullable PermissionCallback callback);

    void requestPermissionsWithDenied(@NonNull Activity activity, @NonNull List<String> permissions, @NonNull List<String> deniedPermissions, boolean force, @Nullable PermissionCallback callback);

    void requestPermissionsRationale(@NonNull Activity activity, @NonNull List<String> permissions, @NonNull List<String> deniedPermissions, boolean needFor, @Nullable PermissionCallback callback);

    void requestPermissionsOrSkip(@NonNull Activity activity, @NonNull List<String> permissions, boolean needFor, @Nullable PermissionCallback callback);

}
