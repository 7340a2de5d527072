/*
 * Callback contract for permission results: one method for granted and one for denied, each
 * receiving the permission list and a flag.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsGranted(@NonNull List<String> permissions, boolean isGranted);

    void onPermissionsDenied(@NonNull List<String> permissions, boolean isDenied);
}
