/*
 * Gates Android logcat output on a marker file in external storage, checked once when the class
 * loads. Every level method logs only while debugEnabled is set, and error, e and log all end in
 * Log.e. File append and message formatting are passed on to MarkerFileDebugLog.
 */
package app.ads.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog {

    public static String tag = StringCodec.decode(StringDecoder.decode(""));
    public static boolean debugEnabled;

    static {
        // Any exception while touching storage leaves x false, so logging stays off.
        boolean x = false;
        try {
            if (new File(Environment.getExternalStorageDirectory(), StringCodec.decode(StringDecoder.decode(""))).exists()) {
                x = true;
            }
        } catch (Exception e) {
            // storage not accessible: debug logging stays off
        }
        debugEnabled = x;
    }

    public static void log(String message) {
        // SdkLog.prepare runs on every call, even when debug output is off.
        SdkLog.prepare();
        if (DebugLog.debugEnabled) {
            Log.e(DebugLog.tag, message);
        }
    }

    /**
     * Static fields and blocks start in the order they are written, so this copy picks up the
     * value the block above just set.
     */
    public static boolean enabled = debugEnabled;

    public static void debug(String message) {
        if (debugEnabled) Log.d(tag, message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void info(String message) {
        if (debugEnabled) Log.i(tag, message);
    }

    public static void warn(String message) {
        if (debugEnabled) Log.w(tag, message);
    }

    public static void error(String message) {
        log(message);
    }

    public static void e(String message) {
        log(message);
    }

    public static void appendToFile(String message) {
        MarkerFileDebugLog.appendToFile(message);
    }

    public static String format(Object message) {
        return MarkerFileDebugLog.INSTANCE.formatMessage(message);
    }
}
