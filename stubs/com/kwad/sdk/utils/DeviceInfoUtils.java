// Stand-in for the Kuaishou SDK's device info reader: Build fields, locale and screen size; whether the OAID is
// fetched in the background (from Android 10 on, where it stands in for the no longer readable IMEI).
package com.kwad.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DeviceInfoUtils {
    public static String getDeviceBrand() { return Build.BRAND; }

    public static String getDeviceModel() { return Build.MODEL; }

    public static String getManufacturer() { return Build.MANUFACTURER; }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }

    public static int getOsApiLevel() { return Build.VERSION.SDK_INT; }

    public static String getLanguage() { return Locale.getDefault().getLanguage(); }

    public static String getLocale() { return Locale.getDefault().toString(); }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm == null ? 0 : dm.heightPixels;
    }

    public static boolean isAsyncOaidEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
