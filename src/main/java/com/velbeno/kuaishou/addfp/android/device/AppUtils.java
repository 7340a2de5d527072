/*
 * Small static helpers: a null-to-empty string guard, a system property lookup with an empty
 * default, stack trace text capture and a check for whether any of several permissions is granted.
 */
package com.velbeno.kuaishou.addfp.android.device;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velbeno.kuaishou.addfp.c.query.DeviceProperties;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class AppUtils {
    // payload values are never null
    public static String nonEmptyOr(String value) {
        return value == null ? "" : value;
    }

    // the decoded name is a system property holding an identifier
    public static String resolveDeviceId(String propertyName) {
        return DeviceProperties.getSystemProperty(propertyName, "");
    }

    /**
     * Prints the trace into an in-memory writer and returns it as one string.
     */
    public static String stackTraceOf(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Returns true at the first granted permission. An empty array gives false. The check counts a
     * permission held by either the calling process or this app.
     */
    public static boolean hasAnyPermission(Context context, String[] permissions) {
        for (String p : permissions) {
            if (context.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
