/*
 * Reads device and ROM properties through reflection on system classes and Android secure
 * settings, and combines them into install-permission checks. The four ROM getters each cache
 * their first non-null result in a static field, and checkMiui caches its verdict once, so later
 * calls skip the reflection. getUnknownSourcesSetting and getInstallSetting read secure settings,
 * and isInstallAllowed and isAdbInstallAllowed join those readings with checkMiui and the other
 * property tests. None of the static caches are synchronized.
 */
package com.ss.android.socialbase.appdownloader.environment;

import app.ads.core.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

public class RomUtils {
    /**
     * Null until checkMiui first runs; a Boolean is used so that unset state can be told apart
     * from false.
     */
    public static Boolean isMiui;
    public static String romBrand;
    public static String romDisplay;
    public static String romName;
    public static String romVersion;

    public static String getRomVersion() {
        // Only a non-null value is kept: when getSystemProperty fails and returns null, the next
        // call tries again.
        if (romVersion == null) {
            romVersion = getSystemProperty(StringDecoder.decode(""));
        }
        return romVersion;
    }

    public static String getRomName() {
        if (romName == null) {
            romName = getSystemProperty(StringDecoder.decode(""));
        }
        return romName;
    }

    public static String getRomBrand() {
        if (romBrand == null) {
            romBrand = getSystemProperty(StringDecoder.decode(""));
        }
        return romBrand;
    }

    public static String getRomDisplay() {
        if (romDisplay == null) {
            romDisplay = getSystemProperty(StringDecoder.decode(""));
        }
        return romDisplay;
    }

    public static String getDeviceModel() {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            // Passing clazz as the receiver works for a static method, where the target is
            // ignored; any failure returns the empty string.
            return (String) clazz.getMethod(StringDecoder.decode("")).invoke(clazz);
        } catch (Throwable th) {
            return "";
        }
    }

    public static boolean checkMiui() {
        if (isMiui == null) {
            // Set to false before trying, so an exception still leaves a cached false and the
            // check is never retried.
            isMiui = Boolean.valueOf(false);
            try {
                boolean z;
                if (StringDecoder.decode("").equals(getSystemPropertyOrDefault(StringDecoder.decode(""), StringDecoder.decode(""))) && StringDecoder.decode("").equals(getSystemPropertyOrDefault(StringDecoder.decode(""), StringDecoder.decode("")))) {
                    z = true;
                } else {
                    z = false;
                }
                isMiui = Boolean.valueOf(z);
            } catch (Exception e) {
            }
        }
        return isMiui.booleanValue();
    }

    public static String getSystemProperty(String methodName) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            // methodName must name a no-argument static method; its result is turned into a
            // string, and any failure, including a null result, returns null.
            return clazz.getMethod(methodName).invoke(clazz).toString();
        } catch (Throwable th) {
            return null;
        }
    }

    public static String getSystemPropertyOrDefault(String key, String defaultVal) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            return (String) clazz.getMethod(StringDecoder.decode(""), new Class[]{String.class, String.class}).invoke(clazz, new Object[]{key, StringDecoder.decode("")});
        } catch (Throwable th) {
            // Any reflective failure returns defaultVal.
            return defaultVal;
        }
    }

    public static int getSystemInt(int defaultVal) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            return ((Integer) clazz.getMethod(StringDecoder.decode(""), new Class[]{Integer.TYPE}).invoke(clazz, new Object[]{Integer.valueOf(defaultVal)})).intValue();
        } catch (Throwable th) {
            th.printStackTrace();
            // Any failure gives 1, which makes the zero test in isMiuiInstallAllowed fail.
            return 1;
        }
    }

    public static boolean startsWithPrefix(String str, String prefix) {
        return !TextUtils.isEmpty(prefix) && str.startsWith(StringDecoder.decode(""));
    }

    /**
     * A null context gives 1. Where startsWithPrefix holds, a stored 0 gives 0 and anything else,
     * including a missing key read as 1, gives 1; elsewhere the stored value is returned,
     * defaulting to 0.
     */
    public static int getUnknownSourcesSetting(Context context) {
        if (context != null) {
            boolean isSonyXperia = startsWithPrefix(getRomVersion(), getRomName());
            ContentResolver cr = context.getContentResolver();
            if (isSonyXperia) {
                if (Settings.Secure.getInt(cr, StringDecoder.decode(""), 1) == 0) {
                    return 0;
                }
                return 1;
            }
            return Settings.Secure.getInt(cr, StringDecoder.decode(""), 0);
        }
        return 1;
    }

    public static int getInstallSetting(Context context) {
        // Returns 0 only when the setting is stored as 0; a missing key or a null context gives 1.
        if (context != null && Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 1) == 0) {
            return 0;
        }
        return 1;
    }

    public static boolean isInstallAllowed(Context context) {
        // True only with a context, an unknown-sources reading of 0 and checkMiui true; a null
        // context short-circuits before any settings or property lookup.
        if (context == null || getUnknownSourcesSetting(context) != 0 || !checkMiui()) {
            return false;
        }
        return true;
    }

    public static boolean isAdbInstallAllowed(Context context) {
        // The null check runs first, then the setting, then the property checks, so no reflection
        // happens unless the setting reads 0.
        return context != null && getInstallSetting(context) == 0 && isMiuiInstallAllowed();
    }

    public static boolean isMiuiInstallAllowed() {
        // All three must hold; getSystemInt is called with this process's uid and must return 0.
        return checkMiui() && startsWithPrefix(getRomVersion(), getRomName()) && getSystemInt(Process.myUid()) == 0;
    }
}
