// Stand-in for the download library's system-setting check (ad SDK download library, not on Maven Central),
// written from its caller: whether the named system setting holds the given value.
package com.ss.android.socialbase.downloader.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class SystemSettingUtils {
    public static boolean matches(Context context, String name, String value) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        return TextUtils.equals(Settings.System.getString(context.getContentResolver(), name), value);
    }
}
