/*
 * Resolves a settings intent for one or more permissions and checks grant state, all through the
 * shared PermissionChecker2 helper. For a list, the number of entries CodeTable.isPrimary accepts,
 * and which ones, decides whether one permission's intent or a share intent is returned.
 * filterGrantedPermissions pairs permissions with grant results, and hasPermissions requires every
 * listed permission.
 */
package app.ads.core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PermissionGrantUtils {
    /**
     * One helper instance serves all the static methods.
     */
    @NonNull
    public static final PermissionIntentHelper permissionHelper = new PermissionChecker2();

    @NonNull
    public static Intent getPermissionIntent(@NonNull Context pContext, @Nullable List<String> pPermissions) {

        // A null or empty list gets the default share intent without any lookup.
        if (pPermissions == null || pPermissions.isEmpty()) {
            return AppLaunchIntents.createDefaultShareIntent(pContext);
        }

        // Stops at the first item CodeTable.isPrimary accepts, since one match is enough to choose
        // the branch below.
        boolean hasValidPermission = false;
        for (String item : pPermissions) {
            if (CodeTable.isPrimary(item)) {
                hasValidPermission = true;
                break;
            }
        }

        String permission = "";

        // Without a primary item, a single permission gets its own intent and several get a share
        // intent built for the whole list.
        if (!hasValidPermission) {
            if (pPermissions.size() == 1) {
                permission = pPermissions.get(0);
            } else {
                return AppLaunchIntents.createShareIntent(pContext, pPermissions);
            }
        } else {
            // With a primary item, the list size decides the result, and four or more entries
            // always fall to the default intent.
            switch (pPermissions.size()) {
                case 1:
                    permission = pPermissions.get(0);
                    break;
                case 2:
                    // On Android 13 or later, any two-item list goes straight to the default
                    // intent, before the contents are checked.
                    if (AdCounter.isAndroid13OrLater()) {
                        return AppLaunchIntents.createDefaultShareIntent(pContext);
                    }

                    // Both named permissions must be present for the pair to map to one combined
                    // permission, otherwise the default intent is returned.
                    if (CompatUtils.containsString(pPermissions, StringDecoder.decode("")) &&
                            CompatUtils.containsString(pPermissions, StringDecoder.decode(""))) {
                        permission = StringDecoder.decode("");
                    } else {
                        return AppLaunchIntents.createDefaultShareIntent(pContext);
                    }
                    break;
                case 3:
                    // A three-item list maps to a combined permission only on Android 11 or later
                    // and only when all three named permissions are present.
                    if (AdCounter.isAndroid11OrLater() &&
                            CompatUtils.containsString(pPermissions, StringDecoder.decode("")) &&
                            CompatUtils.containsString(pPermissions, StringDecoder.decode("")) &&
                            CompatUtils.containsString(pPermissions, StringDecoder.decode(""))) {
                        permission = StringDecoder.decode("");
                    } else {
                        return AppLaunchIntents.createDefaultShareIntent(pContext);
                    }
                    break;
                default:
                    return AppLaunchIntents.createDefaultShareIntent(pContext);
            }
        }
        // Every path that did not return early ends in the single-permission overload.
        return getPermissionIntent(pContext, permission);
    }

    public static Intent getPermissionIntent(@NonNull Context pContext, @NonNull String pPermission) {
        return permissionHelper.resolveIntent(pContext, pPermission);
    }

    @NonNull
    public static List<String> filterGrantedPermissions(@NonNull List<String> pPermission, @NonNull int[] pGrantedResultList) {
        // Result i belongs to permission i, and 0 is PackageManager.PERMISSION_GRANTED. For
        // example, [A, B, C] with [0, -1, 0] gives [A, C]. If there are more results than
        // permissions, get(i) throws.
        List<String> filteredList = new ArrayList<>();
        int i = 0;
        while (i < pGrantedResultList.length) {
            int grantedResult = pGrantedResultList[i];
            if (grantedResult == 0) {
                filteredList.add(pPermission.get(i));
            }
            i++;
        }
        return filteredList;
    }

    public static boolean isValidPermission(@NonNull String pPermission) {
        return CodeTable.isPrimary(pPermission);
    }

    /**
     * 当前权限是否已赋予
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return permissionHelper.canHandle(context, permission);
    }

    /**
     * 如同时申请多个权限，该方法有助于判断是否全部赋予了权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull List<String> permissionList) {
        // An empty list counts as not granted rather than trivially all granted.
        if (permissionList.isEmpty()) {
            return false;
        }
        // Returns false at the first permission that is not held.
        for (String permission : permissionList) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
