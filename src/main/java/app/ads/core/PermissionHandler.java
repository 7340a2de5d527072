/*
 * Adds version-aware handling for several special permissions to the base permission checker, each
 * found by comparing the name with a fixed name. Any other name falls through to the superclass.
 * resolveIntent picks an intent carrying this app's package URI for two of them. canHandle reports
 * whether a permission is granted, and handleActivity whether it is denied with no rationale to
 * show. Below each permission's version threshold, canHandle answers true and handleActivity
 * false, so older devices treat these permissions as granted.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class PermissionHandler extends PermissionChecker {
    @Override
    public Intent resolveIntent(Context context, String permission) {
        Intent candidate;
        // Both special branches build the same kind of intent; before Oreo each returns the
        // default intent at once.
        if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isOreoOrLater()) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            // Targets this app through its package URI; if no activity resolves it, the default
            // intent is used instead.
            candidate = new Intent(StringDecoder.decode(""));
            candidate.setData(CompatUtils.getPackageUri(context));
            if (!CompatUtils.canResolveIntent(context, candidate)) {
                candidate = AppLaunchIntents.createDefaultShareIntent(context);
            }
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isOreoOrLater()) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            candidate = new Intent(StringDecoder.decode(""));
            candidate.setData(CompatUtils.getPackageUri(context));
            if (!CompatUtils.canResolveIntent(context, candidate)) {
                candidate = AppLaunchIntents.createDefaultShareIntent(context);
            }
        } else {
            // Any other name gets the base class's intent.
            candidate = super.resolveIntent(context, permission);
        }
        return candidate;
    }

    @Override
    public boolean canHandle(@NonNull Context context, @NonNull String permission) {
        boolean result;
        if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            // Before Pie this reports true without checking; from Pie on the runtime check
            // decides, with 0 meaning granted.
            if (!AdUtils2.isPieOrLater()) {
                result = true;
            } else {
                result = context.checkSelfPermission(permission) == 0;
            }
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isOreoOrLater()) {
                result = true;
            } else {
                // Install permission is judged by canRequestPackageInstalls rather than
                // checkSelfPermission.
                result = context.getPackageManager().canRequestPackageInstalls();
            }
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isOreoOrLater()) {
                result = true;
            } else {
                // An app-op case: granted only when the op check allows it.
                if (!CompatUtils.isOpAllowed(context, StringDecoder.decode("")))
                    result = false;
                else
                    result = true;
            }
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            // Three tiers: before Marshmallow always true; Marshmallow up to Oreo checks a
            // different, fixed permission name in its place; Oreo and later checks the name
            // itself.
            if (!AdUtils2.isMarshmallowOrLater()) {
                result = true;
            } else {
                if (!AdUtils2.isOreoOrLater()) {
                    if (context.checkSelfPermission(StringDecoder.decode("")) != 0)
                        result = false;
                    else
                        result = true;
                } else {
                    if (context.checkSelfPermission(
                            permission
                                    ) != 0)
                        result = false;
                    else
                        result = true;
                }
            }
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            // Before Oreo always true; from Oreo on a plain runtime check.
            if (!AdUtils2.isOreoOrLater()) {
                result = true;
            } else {
                if (context.checkSelfPermission(permission) != 0)
                    result = false;
                else
                    result = true;
            }
        } else {
            result = super.canHandle(context, permission);
        }
        return result;
    }

    @Override
    public boolean handleActivity(@NonNull Activity activity, @NonNull String permission) {
        boolean result;
        // True means denied with no rationale to show: a nonzero check result with
        // shouldShowRationale false gives true, and before Pie the answer is false.
        if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isPieOrLater()) {
                result = false;
            } else {
                result = activity.checkSelfPermission(permission) != 0 && !CompatUtils.shouldShowRationale(activity, permission);
            }
        } else if (!CompatUtils.isSameString(permission, StringDecoder.decode("")) &&
                !CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            // Reached only for names matching neither of the two names excluded above; those two
            // always give false in the final else.
            if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
                if (!AdUtils2.isMarshmallowOrLater()) {
                    result = false;
                } else {
                    // The same tiers as canHandle: below Oreo the substitute permission is
                    // checked, from Oreo on the name itself.
                    if (!AdUtils2.isOreoOrLater()) {
                        if (activity.checkSelfPermission(StringDecoder.decode("")) == 0
                                ||
                                CompatUtils.shouldShowRationale(activity, StringDecoder.decode("")))
                            result = false;
                        else
                            result = true;
                    } else {
                        if (activity.checkSelfPermission(permission) == 0 ||
                                CompatUtils.shouldShowRationale(activity, permission))
                            result = false;
                        else
                            result = true;
                    }
                }
            } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
                // False before Oreo; afterwards denied-without-rationale decides.
                if (!AdUtils2.isOreoOrLater()) {
                    result = false;
                } else {
                    if (activity.checkSelfPermission(permission) == 0 ||
                            CompatUtils.shouldShowRationale(activity, permission))
                        result = false;
                    else result = true;
                }
            } else {
                // Any other name defers to the base class.
                result = super.handleActivity(activity, permission);
            }
        } else {
            // The two names excluded in the outer condition always give false, whatever the
            // platform version.
            result = false;
        }
        return result;
    }
}
