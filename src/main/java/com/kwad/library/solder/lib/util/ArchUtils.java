/*
 * Reports whether the current process runs as 64-bit and picks an architecture suffix string from
 * that. On API 23 and above it asks android.os.Process.is64Bit; on older releases it calls a
 * static method and then an instance method by reflection, and falls back to false if that throws
 * or yields null. The props map is filled with five fixed entries when the class loads.
 */
package com.kwad.library.solder.lib.util;

import android.os.Build;

import app.ads.core.StringDecoder;

import com.kwad.sdk.utils.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Utils for archs.
 */
public final class ArchUtils {
    public static final Map<String, String> props = new HashMap<String, String>();

    public static String abi;

    public static String archName;

    static {
        props.put(StringDecoder.decode(""), StringDecoder.decode(""));
        props.put(StringDecoder.decode(""), StringDecoder.decode(""));

        props.put(StringDecoder.decode(""), StringDecoder.decode(""));
        props.put(StringDecoder.decode(""), StringDecoder.decode(""));
        props.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static boolean is64Bit() {
        boolean is64 = false;
        if (Build.VERSION.SDK_INT >= 23) {
            is64 = android.os.Process.is64Bit();
        } else {
            Boolean result = null;
            // Any exception from the reflective calls is printed and leaves is64 as false.
            try {
                // 低版本通过反射查询运行时是否为 64 位
                result = (Boolean) ReflectUtils.callMethod(
                        ReflectUtils.callStaticMethod(StringDecoder.decode(""), StringDecoder.decode("")),
                        StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                is64 = result;
            }
        }
        return is64;
    }

    public static String getArchSuffix() {
        // The check runs again on every call, including the reflection path on older releases.
        return is64Bit() ? StringDecoder.decode("") : StringDecoder.decode("");
    }
}
