// Stand-in for the Kuaishou SDK's preference helper: values kept in the SharedPreferences file SpHelper gives;
// without one nothing is kept and the default is read.
package com.kwad.sdk.utils;

import android.content.SharedPreferences;

public class PrefUtils {
    public static void saveBoolean(String file, String key, boolean value) {
        SharedPreferences sp = SpHelper.getSharedPreferences(file);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String file, String key, boolean defaultValue) {
        SharedPreferences sp = SpHelper.getSharedPreferences(file);
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public static void putString(String file, String key, String value) {
        SharedPreferences sp = SpHelper.getSharedPreferences(file);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(String file, String key, String defaultValue) {
        SharedPreferences sp = SpHelper.getSharedPreferences(file);
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }
}
