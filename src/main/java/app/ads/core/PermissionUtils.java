/*
 * Decides whether the app holds a permission and whether it should ask for it, using either a
 * runtime-permission path or an app-op path. isPermissionGranted tests a permission's protection
 * level, with a secure setting as the fallback. hasOpsField probes AppOpsManager for a field.
 * canRequest and isAllowed try the same paths in the same order: the runtime path from Marshmallow
 * on, then the DeviceInfo primary path when the op field exists, then a fixed default.
 */
package app.ads.core;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class PermissionUtils {
  public static final String OPS_FIELD = StringDecoder.decode("");

  public static Intent getSettingsIntent(@NonNull Context context) {
    // The action intent is offered only when the primary property is present and checkSystemFlag
    // passes; otherwise chooseIntent receives null as its first choice.
    if (DeviceInfo.hasPrimaryProperty()) {
      return ActivityLauncher.chooseIntent(
          DeviceInfo.checkSystemFlag()
              ? AppLaunchIntents.createActionIntent(context)
              : null,
          AppLaunchIntents.createDefaultShareIntent(context));
    }
    return AppLaunchIntents.createDefaultShareIntent(context);
  }

  @RequiresApi(23)
  public static boolean isPermissionGranted(Context context) {
    try {
      // Returns true only if the looked-up permission's base protection is dangerous; any other
      // protection returns false without reaching the setting check below.
      PermissionInfo info = context.getPackageManager().getPermissionInfo(
          StringDecoder.decode(""),
          0);
      if (null != info) {
        // From Pie on, getProtection() gives the base level directly. Earlier versions mask
        // protectionLevel with PROTECTION_MASK_BASE, so flag bits do not affect the comparison.
        if (AdUtils2.isPieOrLater()) {
          return info.getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } else {
          return (info.protectionLevel
              & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        }
      }
    } catch (PackageManager.NameNotFoundException exception) {
      exception.printStackTrace();
    }

    // Reached only when the permission is not found or its info is null. A secure setting equal to
    // 1 then gives true, and a missing setting gives false.
    try {
      ContentResolver resolver = context.getContentResolver();
      String param2 = StringDecoder.decode("");
      int result = Settings.Secure.getInt(resolver, param2);
      return result == 1;
    } catch (Settings.SettingNotFoundException exception) {
      exception.printStackTrace();
    }
    return false;
  }

  public static boolean hasOpsField() {
    try {
      String className = AppOpsManager.class.getName();
      Class<?> clazz = Class.forName(className);
      String param1 = OPS_FIELD;
      // This succeeds only if AppOpsManager itself declares a field named OPS_FIELD, because
      // getDeclaredField ignores inherited fields. Either lookup failure leads to false.
      clazz.getDeclaredField(param1);
      return true;
    } catch (ClassNotFoundException exception) {
      exception.printStackTrace();
    } catch (NoSuchFieldException exception) {
      exception.printStackTrace();
    }
    return false;
  }

  public static boolean canRequest(@NonNull Activity activity) {
    // On the runtime path, the result is true only when neither the permission nor the app op is
    // already held. For example, a missing permission with an allowed op gives false.
    if (AdUtils2.isMarshmallowOrLater() && isPermissionGranted(activity)) {
      boolean hasFine = CompatUtils.hasPermission(activity, StringDecoder.decode(""));
      if (hasFine || CompatUtils.isOpAllowed(activity, StringDecoder.decode(""))) {
        return false;
      }
      return true;
    } else if (DeviceInfo.hasPrimaryProperty() && hasOpsField()) {
      boolean flag = DeviceInfo.checkSystemFlag();
      if (!flag) {
        return false;
      }
      boolean allowed = isAllowed(activity);
      return !allowed;
    }
    return false;
  }

  public static boolean isAllowed(@NonNull Context context) {
    // isAllowed defaults to true where canRequest defaults to false. The two are not exact
    // opposites: on the runtime path isAllowed checks only the permission, while canRequest also
    // accepts the app op.
    if (AdUtils2.isMarshmallowOrLater() && isPermissionGranted(context)) {
      String describe = StringDecoder.decode("");
      return CompatUtils.hasPermission(context, describe);
    } else if (DeviceInfo.hasPrimaryProperty() && hasOpsField()) {
      boolean flag = DeviceInfo.checkSystemFlag();
      if (!flag) {
        return true;
      }
      // The op code 10022 is passed to the reflective check together with OPS_FIELD.
      return CompatUtils.checkOpReflective(context, OPS_FIELD, 10022);
    }
    return true;
  }
}
