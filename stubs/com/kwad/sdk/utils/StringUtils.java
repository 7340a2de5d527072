// Stand-in for the Kuaishou SDK's string helper.
package com.kwad.sdk.utils;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtils {
    public static boolean isEquals(String a, String b) { return TextUtils.equals(a, b); }

    public static boolean isNullString(String s) { return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s); }

    public static String format(String format, Object... args) { return String.format(Locale.US, format, args); }
}
