/*
 * Thin wrappers over android.util.Log that share one tag. Every call is dropped unless enabled is
 * true. Most overloads log at debug level; only the info and error paths go to Log.i and Log.e.
 */
package app.ads.core;

import android.util.Log;

public final class AppDebugLog {
    public static String tag = MarkerFileDebugLog.TAG;
    /**
     * The value is copied from MarkerFileDebugLog once, at class init; a later change there is not
     * seen here unless enabled is reassigned.
     */
    public static boolean enabled = MarkerFileDebugLog.isEnabled;
    public static boolean isVerbose = enabled;

    public static void log(Object msg) { logWithTag(tag, msg); }
    public static void log(String t, Object msg) { logWithTag(t, msg); }
    public static void d(Object msg) { debug(tag, msg); }
    public static void debug(Object msg) { debug(tag, msg); }
    public static void logDebug(Object msg) { debug(tag, msg); }
    public static void print(Object msg) { logWithTag(tag, msg); }
    public static void print(String t, Object msg) { logWithTag(t, msg); }
    public static void logEvent(Object msg) { logWithTag(tag, msg); }
    public static void i(Object msg) { info(tag, msg); }
    public static void info(Object msg) { info(tag, msg); }
    public static void error(Object msg) { error(tag, msg); }

    public static void logWithTag(String t, Object msg) {
        // String.valueOf turns a null msg into "null" instead of throwing.
        if (enabled) Log.d(t, String.valueOf(msg));
    }

    public static void debug(String t, Object msg) {
        if (enabled) Log.d(t, String.valueOf(msg));
    }

    public static void info(String t, Object msg) {
        if (enabled) Log.i(t, String.valueOf(msg));
    }

    public static void error(String t, Object msg) {
        if (enabled) Log.e(t, String.valueOf(msg));
    }
}
