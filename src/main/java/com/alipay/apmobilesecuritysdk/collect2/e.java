/*
 * Collects device info once into a static cache and gives each caller its own copy. a() clears the
 * cache so that the next call collects again. b hashes the data in key order.
 */
package com.alipay.apmobilesecuritysdk.collect2;

import android.content.Context;

import app.ads.core.LossReasonMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The collected device data, cached until reset, and its digest. */
public final class e {
    public static Map<String, String> cache;

    public static synchronized void a() {
        cache = null;
    }

    public static synchronized Map<String, String> a(Context context, Map<String, String> params) {
        if (cache == null) {
            cache = DeviceInfoCollector.collectDeviceInfo(context);
        }
        return new HashMap<>(cache);
    }

    public static String b(Context context, Map<String, String> params) {
        // TreeMap sorts by key, so the same data always yields the same string and hash regardless
        // of HashMap ordering.
        return LossReasonMapper.hashStringHexSafe(new TreeMap<>(a(context, params)).toString());
    }
}
