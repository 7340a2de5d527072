/*
 * Writes warnings and errors to Android Log under DebugLog.tag, and only while
 * DebugLog.debugEnabled is set; this class's own tag field plays no part.
 */
package app.ads.core;

import android.util.Log;

public final class SdkLog {
    public static String tag;

    public static void prepare() {
    }

    public static void warn(String message) {
        if (DebugLog.debugEnabled) Log.w(DebugLog.tag, message);
    }

    public static void error(String message) {
        if (DebugLog.debugEnabled) Log.e(DebugLog.tag, message);
    }
}
