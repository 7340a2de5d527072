/*
 * Writes payment-flow messages through android.util.Log at info level, tagged with the simple
 * class name. debug and log both forward to info.
 */
package app.ads.core;

import android.util.Log;

/** Log lines of the payment flow. */
public final class PayLog {
    public static void info(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.i(PayLog.class.getSimpleName(), String.valueOf(message));
    }

    public static void debug(String message) {
        info(message);
    }

    public static void log(String message) {
        info(message);
    }
}
