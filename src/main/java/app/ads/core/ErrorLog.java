/*
 * Passes an error message straight on to DebugLog.log.
 */
package app.ads.core;

public final class ErrorLog {
    public static void log(String message) {
        DebugLog.log(message);
    }
}
