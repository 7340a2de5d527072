/*
 * Extends IntentRouter with handling for special permissions and settings actions, each identified
 * by a decoded constant. resolveIntent picks a settings intent for the request, checks the version
 * helpers and whether the intent resolves, and falls back to
 * AppLaunchIntents.createDefaultShareIntent. canHandle reports whether access is currently
 * granted, handleActivity reports whether an ordinary permission is denied without a rationale to
 * show, and checkPermission sends one constant to canHandle. Anything unmatched is passed to the
 * superclass.
 */
package app.ads.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class PermissionChecker extends IntentRouter {
    @Override
    public Intent resolveIntent(@NonNull Context context, @NonNull String permissionOrAction) {
        // The constants are compared in order and the first match decides; the first two cases
        // leave intent building to their helpers.
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            return PermissionUtils.getSettingsIntent(context);
        }
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            return OverlayPermissionHelper.getSettingsIntent(context);
        }
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            // When isMarshmallowOrLater is false, every settings case below returns the fallback
            // intent instead.
            if (!AdCounter.isMarshmallowOrLater()) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(CompatUtils.getPackageUri(context));
            // An intent that CompatUtils.canResolveIntent rejects is replaced by the fallback.
            if (!CompatUtils.canResolveIntent(context, intent)) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            return intent;
        }
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            if (!AdCounter.isMarshmallowOrLater()) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            Intent intent;
            // When isAndroid10OrLater holds, a package-scoped intent is built, but a special ROM
            // or a brand or manufacturer matching any of DeviceInfo.hardwareKeys switches to
            // another intent without package data; older versions use that other constant
            // directly.
            if (AdCounter.isAndroid10OrLater()) {
                intent = new Intent(StringDecoder.decode(""));
                intent.setData(CompatUtils.getPackageUri(context));
                if (DeviceInfo.isSpecialRom() || DeviceInfo.containsAnyKeyword(DeviceInfo.getBrand(), DeviceInfo.getManufacturer(), DeviceInfo.hardwareKeys)) {
                    intent =  new Intent(StringDecoder.decode(""));
                }
            } else {
                intent = new Intent(StringDecoder.decode(""));
            }
            if (!CompatUtils.canResolveIntent(context, intent)) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            return intent;
        }
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            if (!AdCounter.isMarshmallowOrLater()) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(CompatUtils.getPackageUri(context));
            // If the package-scoped intent does not resolve, a second intent without package data
            // is tried before falling back.
            if (!CompatUtils.canResolveIntent(context, intent)) {
                intent = new Intent(StringDecoder.decode(""));
            }
            if (!CompatUtils.canResolveIntent(context, intent)) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            return intent;
        }
        return super.resolveIntent(context, permissionOrAction);
    }

    @Override
    public boolean canHandle(@NonNull Context context, @NonNull String permissionOrAction) {
        // Values for which CodeTable.isPrimary is false count as ordinary permissions: one
        // constant is answered by PermissionUtils, the rest by checkSelfPermission, or true when
        // isMarshmallowOrLater is false.
        if (!CodeTable.isPrimary(permissionOrAction)) {
            if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))){
                return PermissionUtils.isAllowed(context);
            }
            if (!AdCounter.isMarshmallowOrLater()) {
                return true;
            }

            return context.checkSelfPermission(permissionOrAction) == PackageManager.PERMISSION_GRANTED;
        }

        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            return OverlayPermissionHelper.canDrawOverlays(context);
        }
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            if (!AdCounter.isMarshmallowOrLater()) {
                return true;
            }
            return Settings.System.canWrite(context);
        }
        // Like the write-settings case, the remaining special cases return true when
        // isMarshmallowOrLater is false; otherwise they ask a system service, NotificationManager
        // for policy access here and PowerManager for the battery optimization exemption below.
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            if (!AdCounter.isMarshmallowOrLater()) {
                return true;
            }
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            return notificationManager.isNotificationPolicyAccessGranted();
        }
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            if (!AdCounter.isMarshmallowOrLater()) {
                return true;
            }
            PowerManager pm = context.getSystemService(PowerManager.class);
            return pm.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return super.canHandle(context, permissionOrAction);
    }

    @Override
    public boolean handleActivity(@NonNull Activity activity, @NonNull String permissionOrAction) {
        // For ordinary permissions the result is true only when the permission is not granted and
        // shouldShowRationale is false; granted gives false, and so does denied with a rationale.
        if (!CodeTable.isPrimary(permissionOrAction)) {
            if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))){
                return PermissionUtils.canRequest(activity);
            }
            if (!AdCounter.isMarshmallowOrLater()) {
                return false;
            }

            boolean granted = activity.checkSelfPermission(permissionOrAction) == PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                if (!CompatUtils.shouldShowRationale(activity, permissionOrAction)) {
                    return true;
                }
            }
            return false;
        }
        // The four listed constants return false without reaching the superclass; other values do
        // reach it, but its result is ignored and false is returned.
        if (CompatUtils.arrayContainsString(new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        }, permissionOrAction)) {
            return false;
        }
        super.handleActivity(activity, permissionOrAction);
        return false;
    }

    @Override
    public boolean checkPermission(@NonNull Context context, @NonNull String permissionOrAction, boolean useSimpleCheck) {
        // One constant is checked through this class's canHandle, ignoring useSimpleCheck; the
        // rest use the superclass check.
        if (CompatUtils.isSameString(permissionOrAction, StringDecoder.decode(""))) {
            return canHandle(context, permissionOrAction);
        }
        return super.checkPermission(context, permissionOrAction, useSimpleCheck);
    }
}
