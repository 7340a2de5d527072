/*
 * Answers permission questions for four storage permission names decoded at runtime, and defers
 * every other name to PermissionHandler. canHandle reports whether a permission counts as granted
 * on the running OS level. handleActivity reports whether it is ungranted with no rationale to
 * show. resolveIntent builds a settings intent for the first name. hasLegacyStorageAccess takes
 * part in both checks and itself calls canHandle, so the answers depend on the AdUtils2 version
 * checks and the app's target SDK.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.annotation.NonNull;

public class StoragePermissionHelper extends PermissionHandler {
    @Override
    public boolean canHandle(@NonNull Context context, @NonNull String permission) {
        // Below Marshmallow this counts as granted, and on Android 11+ only the external storage
        // manager state matters. On Android 10 it is false unless legacy external storage is on.
        // In that case, as on 6 to 9, two decoded runtime permissions must both be granted.
        if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return true;
            } else if (AdUtils2.isAndroid11OrLater()) {
                return Environment.isExternalStorageManager();
            } else if (AdUtils2.isAndroid10OrLater()) {
                if (!Environment.isExternalStorageLegacy()) {
                    return false;
                }
            }
            return context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            // Before Android 10 a single decoded permission decides. From 10 on,
            // hasLegacyStorageAccess must also hold.
            if (!AdUtils2.isMarshmallowOrLater()) {
                return true;
            } else if (!AdUtils2.isAndroid10OrLater()) {
                return context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
            }
            return hasLegacyStorageAccess(context) && context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return true;
            } else if (!AdUtils2.isAndroid10OrLater()) {
                return context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
            }
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            // Versions before Android 10 always report this name as granted.
            if (!AdUtils2.isAndroid10OrLater()) {
                return true;
            }
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return super.canHandle(context, permission);
    }

    @Override
    public boolean handleActivity(@NonNull Activity activity, @NonNull String permission) {
        // handleActivity returns false for the first name on every version.
        if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            return false;
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return false;
            } else if (!AdUtils2.isAndroid10OrLater()) {
                return activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""));
            } else if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                return !CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""));
            }
            return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !CompatUtils.shouldShowRationale(activity, permission);
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return false;
            } else if (!AdUtils2.isAndroid10OrLater()) {
                return activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""));
            }
            // hasLegacyStorageAccess is a precondition here, as in the matching canHandle branch.
            return hasLegacyStorageAccess(activity) && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !CompatUtils.shouldShowRationale(activity, permission);
        } else if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isAndroid10OrLater()) {
                return false;
            }
            return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !CompatUtils.shouldShowRationale(activity, permission);
        }
        return super.handleActivity(activity, permission);
    }

    @Override
    public Intent resolveIntent(@NonNull Context context, @NonNull String permission) {
        // Before Android 11 the default intent from AppLaunchIntents is returned. Otherwise a
        // decoded action with the package URI is tried first, then a decoded action without data,
        // and the default again if neither resolves.
        if (CompatUtils.isSameString(permission, StringDecoder.decode(""))) {
            if (!AdUtils2.isAndroid11OrLater()) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            Intent result = new Intent(StringDecoder.decode(""));
            result.setData(CompatUtils.getPackageUri(context));
            if (!CompatUtils.canResolveIntent(context, result)) {
                result = new Intent(StringDecoder.decode(""));
            }
            if (!CompatUtils.canResolveIntent(context, result)) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            return result;
        }
        return super.resolveIntent(context, permission);
    }

    /**
     * The rule follows the OS level and target SDK. Targeting 33+ on Android 13+, or 30+ on 11+,
     * accepts either a held permission or canHandle of another decoded name. Everything else needs
     * one held permission. The canHandle call can come back into this method when the decoded name
     * is the second one.
     */
    public final boolean hasLegacyStorageAccess(Context context) {
        if (AdUtils2.isAndroid13OrLater() && context.getApplicationInfo().targetSdkVersion >= 33) {
            return CompatUtils.hasPermission(context, StringDecoder.decode("")) || this.canHandle(context, StringDecoder.decode(""));
        } else if (AdUtils2.isAndroid11OrLater() && context.getApplicationInfo().targetSdkVersion >= 30) {
            return CompatUtils.hasPermission(context, StringDecoder.decode("")) || this.canHandle(context, StringDecoder.decode(""));
        } else {
            return CompatUtils.hasPermission(context, StringDecoder.decode(""));
        }
    }
}
