/*
 * Whichever of the two callbacks fires, the result goes through deliver, which builds a result
 * array in the order of permissions and passes it to the fragment under the original request code.
 */
package app.ads.core;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.List;

/** Ends a two-step request: turns the second step's outcome into the fragment's results for all permissions. */
public final class PermissionResultHandler implements PermissionCallback {
    public final PermissionRequestFragment fragment;
    public final List<String> permissions;
    public final int requestCode;
    public final List<String> secondPermissions;

    public PermissionResultHandler(PermissionRequestFragment fragment, List<String> permissions, int requestCode, List<String> secondPermissions) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.secondPermissions = secondPermissions;
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> granted, boolean all) {
        deliver(granted);
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> denied, boolean never) {
        // A denial counts as nothing granted, so every permission of the second step comes out as
        // denied.
        deliver(java.util.Collections.emptyList());
    }

    private void deliver(List<String> granted) {
        // Skipped once the fragment is no longer added, so no results reach a detached fragment.
        if (!fragment.isAdded()) return;
        int[] results = new int[permissions.size()];
        for (int i = 0; i < results.length; i++) {
            String p = permissions.get(i);
            // Only permissions of the second step can be denied here. For example, with
            // permissions [A, B, C], second step [B, C] and granted [C], the results are [GRANTED,
            // DENIED, GRANTED].
            results[i] = secondPermissions.contains(p) && !granted.contains(p) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The permission array keeps the order of the results, so each result lines up with its
        // permission.
        fragment.onRequestPermissionsResult(requestCode, permissions.toArray(new String[0]), results);
    }
}
