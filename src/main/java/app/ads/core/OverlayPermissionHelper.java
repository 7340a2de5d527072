/*
 * Chooses a settings screen for the overlay permission and checks whether that permission is held.
 * getSettingsIntent branches first on OS level, then on DeviceInfo probes of system properties,
 * manufacturer and brand. Some paths return an intent directly; the others go through
 * ActivityLauncher.chooseIntent with the default share intent as the second choice.
 * canDrawOverlays uses the platform check from Marshmallow on and a reflective app-op check before
 * that.
 */
package app.ads.core;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class OverlayPermissionHelper {
  public static final String OVERLAY_OP = StringDecoder.decode("");

  public static Intent getSettingsIntent(@NonNull Context context) {
    Intent intent;
    // From Marshmallow on, the per-package settings intent is used unless the device is Android 11
    // or later and both DeviceInfo checks pass. If that intent cannot be resolved, the default
    // share intent is returned directly, without chooseIntent.
    if (AdUtils2.isMarshmallowOrLater()) {
      if (!AdUtils2.isAndroid11OrLater() || !DeviceInfo.hasPrimaryProperty()
          || !DeviceInfo.checkSystemFlag()) {
        Intent settingsIntent = new Intent(StringDecoder.decode(""));
        settingsIntent.setData(CompatUtils.getPackageUri(context));
        if (CompatUtils.canResolveIntent(context, settingsIntent)) {
          return settingsIntent;
        }
        return AppLaunchIntents.createDefaultShareIntent(context);
      }
      intent = AppLaunchIntents.createActionIntent(context);
    } else if (!TextUtils.isEmpty(DeviceInfo.readSystemProperty(DeviceInfo.secondaryPropKey))) {
      intent = AppLaunchIntents.createSettingsIntent(context);
    } else if (DeviceInfo.hasPrimaryProperty()) {
      // When the primary property is present but checkSystemFlag fails, intent stays null and
      // chooseIntent receives null as its first argument.
      intent = null;
      if (DeviceInfo.checkSystemFlag()) {
        intent = AppLaunchIntents.createActionIntent(context);
      }
    } else if (DeviceInfo.hasCheckedProperty()) {
      intent = AppLaunchIntents.createLaunchIntent(context);
    } else if (!TextUtils.isEmpty(DeviceInfo.readSystemProperty(DeviceInfo.tertiaryPropKey))) {
      intent = AppLaunchIntents.createFallbackLaunchIntent(context);
    } else {
      String manufacturer = DeviceInfo.getManufacturer();
      String brand = DeviceInfo.getBrand();
      // Only devices whose manufacturer or brand matches a displayKeys keyword get the bundle
      // intent; all others get the default share intent directly.
      if (!DeviceInfo.containsAnyKeyword(
          manufacturer, brand, DeviceInfo.displayKeys)) {
        return AppLaunchIntents.createDefaultShareIntent(context);
      }
      intent = AppLaunchIntents.createBundleIntent(context);
    }

    return ActivityLauncher.chooseIntent(intent, AppLaunchIntents.createDefaultShareIntent(context));
  }

  public static boolean canDrawOverlays(@NonNull Context context) {
    if (AdUtils2.isMarshmallowOrLater()) {
      return Settings.canDrawOverlays(context);
    } else {
      // Before Marshmallow, the op code 24 and OVERLAY_OP are passed to
      // CompatUtils.checkOpReflective.
      return CompatUtils.checkOpReflective(context, OVERLAY_OP, 24);
    }
  }
}
