/*
 * Holds process-wide in-memory state: a prefixed string map and five string fields. The fields can
 * be filled from a b or c object or read back as a fresh c. It also decides whether a stored
 * timestamp is still within a freshness window, using the interval and timestamp kept by h. h()
 * resets everything to empty.
 */
package com.alipay.apmobilesecuritysdk.e;

import app.ads.core.StringDecoder;
import app.ads.core.AdUtils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存
 */
public final class i {
    /**
     * Entries are keyed by a decoded prefix plus the caller's key, built identically in a(String)
     * and a(String,String).
     */
    public static Map<String, String> f = new HashMap<>();

    public static synchronized void a() {
    }

    public static synchronized String a(String value) {
        String prefixedKey = new StringBuilder(StringDecoder.decode("")).append(value).toString();
        if (f.containsKey(prefixedKey)) {
            String cachedValue = f.get(prefixedKey);
            if (AdUtils.isNotBlank(cachedValue)) {
                return cachedValue;
            }
        }
        // Missing keys and keys mapped to blank values both yield an empty string, never null.
        return "";
    }

    public static synchronized void a(String key, String value) {
        String cacheKey = new StringBuilder(StringDecoder.decode("")).append(key).toString();
        if (f.containsKey(cacheKey)) {
            f.remove(cacheKey);
        }
        // Replaces any earlier value, even with null or blank, which a(String) then reports as
        // empty.
        f.put(cacheKey, value);
    }

    public static String a_4 = "";

    public static String b = "";

    public static String c = "";

    public static String d = "";

    public static String e = "";

    public static synchronized boolean a(Context context, String key) {
        // One-day window in milliseconds. A stored interval from h.a replaces it only if
        // non-negative, and any error while reading keeps the default.
        long cacheDuration = 86400000L;
        try {
            long storedDuration = h.a(context);
            if (storedDuration >= 0L) {
                cacheDuration = storedDuration;
            }
        } catch (Throwable ignored) {
        }
        try {
            // The difference is taken as an absolute value, so future timestamps also count as
            // recent. Example: with a window of 86400000 and a stored time one hour ago, 3600000
            // is inside the window and the result is true. A missing timestamp reads as 0, giving
            // roughly the current epoch millis, which is outside the window.
            long period = Math.abs(System.currentTimeMillis() - h.h(context, key));
            if (period < cacheDuration) {
                return true;
            }
        } catch (Throwable exception) {
            com.alipay.apmobilesecuritysdk.c.a.a(exception);
        }
        return false;
    }

    public static synchronized void a(b input) {
        // A null argument leaves every field unchanged. A b updates only a_4, b and c, keeping d
        // and e as they were.
        if (input != null) {
            a_4 = input.a;
            b = input.b;
            c = input.c;
        }
    }

    public static synchronized void a(c record) {
        if (record != null) {
            a_4 = record.a;
            b = record.b;
            d = record.d;
            e = record.e;
            c = record.c;
        }
    }

    public static synchronized String b() {
        return a_4;
    }

    public static void b(String value) {
        i.a_4 = value;
    }

    public static synchronized String c() {
        return b;
    }

    public static void c(String value) {
        i.b = value;
    }

    public static synchronized String d() {
        return d;
    }

    public static void d(String value) {
        i.c = value;
    }

    public static synchronized String e() {
        return e;
    }

    public static void e(String value) {
        i.d = value;
    }

    public static synchronized String f() {
        return c;
    }

    public static void f(String value) {
        i.e = value;
    }

    /**
     * Snapshot built under the class lock from the current five fields, passed in the order a_4,
     * b, c, d, e.
     */
    public static synchronized c g() {
        return new c(a_4, b, c, d, e);
    }

    //初始化缓存
    public static void h() {
        // Empties the map and sets every field back to the empty string it starts with.
        f.clear();
        a_4 = "";
        b = "";
        d = "";
        e = "";
        c = "";
    }
}
