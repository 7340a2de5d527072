/*
 * Keeps a per-install device id and a set of string and timestamp settings in Android shared
 * preferences. Every preference file name and key comes from StringDecoder at call time. The id
 * getter caches its result in the static field a. Settings writers all go through
 * a(Context,String,String) into PrefsStore, while readers call PrefsStore.readPref directly. The
 * interval reader a(Context) and the timestamp reader h(Context,String) supply what
 * i.a(Context,String) uses to judge freshness.
 */
package com.alipay.apmobilesecuritysdk.e;

import app.ads.core.StringDecoder;
import app.ads.core.PrefsStore;
import app.ads.core.AdUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class h {
    /**
     * Process-wide cache of the device id. Once it is non-blank, f(Context) returns it without
     * reading preferences. Because it is public and non-final, any caller can overwrite it.
     */
    public static String a = "";

    public static String f(Context context) {
        // Locking on the class makes the check, load and generate sequence atomic, so concurrent
        // first calls cannot each create and store a different id.
        synchronized (h.class) {
            if (AdUtils.isBlank(a)) {
                String sharedPrefName = StringDecoder.decode("");
                String deviceKey = StringDecoder.decode("");
                a = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).getString(
                        deviceKey, "");

                if (AdUtils.isBlank(a)) {
                    // no stored id yet: create one and persist it
                    a = AdUtils.hashStringHex(UUID.randomUUID().toString());
                    String targetPrefName = StringDecoder.decode("");
                    String targetKey = StringDecoder.decode("");
                    String deviceId = a;
                    if (deviceId != null) {
                        // commit() writes synchronously, so the new id is on disk before the lock
                        // is released and the value returned.
                        SharedPreferences.Editor editor = context.getSharedPreferences(targetPrefName,
                                Context.MODE_PRIVATE).edit();
                        if (editor != null) {
                            editor.putString(targetKey, deviceId);
                            editor.commit();
                        }
                    }
                }
            }
            return a;
        }
    }
    public static long a(Context context) {
        String prefsKey = StringDecoder.decode("");
        String temp = PrefsStore.readPref(context, StringDecoder.decode(""), prefsKey);
        // The default is 86400000 ms, one day. It stands when the stored text is blank or fails
        // Long.parseLong, for example "abc". A stored "-1" parses and is returned as is;
        // i.a(Context,String) then keeps its own one-day default for negative results.
        long duration = 86400000L;
        if (AdUtils.isNotBlank(temp)) {
            try {
                duration = Long.parseLong(temp);
            } catch (Exception e) {
            }
        }
        return duration;
    }
    public static void a(Context context, String value) {
        String key = StringDecoder.decode("");
        a(context, key, value);
    }
    public static void a(Context context, String key, long value) {
        String preferenceName = StringDecoder.decode("");
        // The stored key is a decoded prefix followed by the caller's key, and h(Context,String)
        // builds its read key the same way. The long is stored as its decimal string.
        String propertyKey = new StringBuilder(StringDecoder.decode("")).append(key).toString();
        PrefsStore.writePref(context, preferenceName, propertyKey, String.valueOf(value));
    }

    /**
     * Common writer that the single-value setters delegate to, each passing its own decoded key.
     */
    public static void a(Context context, String key, String value) {
        String segment = StringDecoder.decode("");
        PrefsStore.writePref(context, segment, key, value);
    }
    public static void a(Context context, boolean enabled) {
        String property = StringDecoder.decode("");
        // Stores one of two decoded strings chosen by the flag, rather than the boolean itself.
        a(context, property, StringDecoder.decode(enabled ? "" : ""));
    }
    public static String b(Context context) {
        String identifier = StringDecoder.decode("");
        return PrefsStore.readPref(context, StringDecoder.decode(""), identifier);
    }
    public static void b(Context context, String value) {
        String name = StringDecoder.decode("");
        a(context, name, value);
    }
    public static void c(Context context, String value) {
        String field = StringDecoder.decode("");
        a(context, field, value);
    }
    public static boolean c(Context context) {
        String key = StringDecoder.decode("");
        String cachedValue = PrefsStore.readPref(context, StringDecoder.decode(""), key);
        // Null or any text other than an exact match with the decoded constant yields false.
        return cachedValue != null && StringDecoder.decode("").equals(cachedValue);
    }
    public static String d(Context context) {
        String settingKey = StringDecoder.decode("");
        return PrefsStore.readPref(context, StringDecoder.decode(""), settingKey);
    }
    public static void d(Context context, String value) {
        String key = StringDecoder.decode("");
        a(context, key, value);
    }

    public static String e(Context context) {
        String name = StringDecoder.decode("");
        return PrefsStore.readPref(context, StringDecoder.decode(""), name);
    }
    public static void e(Context context, String value) {
        String key = StringDecoder.decode("");
        a(context, key, value);
    }
    public static void f(Context context, String value) {
        String key = StringDecoder.decode("");
        a(context, key, value);
    }
    public static void g(Context context, String value) {
        String key = StringDecoder.decode("");
        a(context, key, value);
    }
    /**
     * Returns 0 when the value is missing, blank, non-numeric, or when any step throws, so callers
     * cannot tell an unset key from one set to 0.
     */
    public static long h(Context context, String key) {
        try {
            String sharedPrefName = StringDecoder.decode("");
            String keyName = new StringBuilder(StringDecoder.decode("")).append(key).toString();
            String time = PrefsStore.readPref(context, sharedPrefName, keyName);
            if (AdUtils.isBlank(time)) {
                return 0L;
            }
            return Long.parseLong(time);
        } catch (Throwable e) {
            return 0L;
        }
    }
}
