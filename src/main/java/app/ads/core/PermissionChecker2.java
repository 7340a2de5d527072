/*
 * Adds special handling for a few decoded permission names on top of RuntimePermissionChecker and
 * passes every other permission to the superclass. For one permission, canHandle reports true and
 * handleActivity reports false below Android 14. From Android 14 on, both follow
 * checkSelfPermission.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public class PermissionChecker2 extends RuntimePermissionChecker {

    @Override
    public boolean handleActivity(@NonNull Activity activity, @NonNull String perm) {
        if (CompatUtils.isSameString(perm, StringDecoder.decode(""))) {
            // Below Android 14, false is returned without consulting the activity.
            if (!AdUtils2.isAndroid14OrLater()) {
                return false;
            }
            // Not granted and no rationale to show
            return activity.checkSelfPermission(perm) != 0
                    && !CompatUtils.shouldShowRationale(activity, perm);
        }
        return super.handleActivity(activity, perm);
    }

    @Override
    public boolean canHandle(@NonNull Context ctx, @NonNull String perm) {
        if (CompatUtils.isSameString(perm, StringDecoder.decode(""))) {
            if (!AdUtils2.isAndroid14OrLater()) {
                return true;
            }
            // 0 is PackageManager.PERMISSION_GRANTED, so this is true only when the permission is
            // granted.
            return ctx.checkSelfPermission(perm) == 0;
        }
        return super.canHandle(ctx, perm);
    }

    @Override
    public boolean checkPermission(@NonNull Context ctx, @NonNull String perm, boolean flag) {
        // On Android 14 and later, either of the two listed permissions is answered by canHandle
        // for one decoded permission, and flag is ignored. Earlier versions and other permissions
        // use the superclass.
        if (AdUtils2.isAndroid14OrLater() && CompatUtils.arrayContainsString(new String[]{StringDecoder.decode(""),
                StringDecoder.decode("")}, perm)) {
            return canHandle(ctx, StringDecoder.decode(""));
        }
        return super.checkPermission(ctx, perm, flag);
    }
}
