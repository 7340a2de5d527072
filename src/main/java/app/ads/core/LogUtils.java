/*
 * Static shortcuts that hand log text to MarkerFileDebugLog.
 */
package app.ads.core;

public final class LogUtils {
    public static void log(String message) {
        MarkerFileDebugLog.appendToFile(message);
    }

    public static void formatMessage(String tag, String message) {
        MarkerFileDebugLog.appendToFile(tag, message);
    }

    /**
     * Only String.valueOf of the throwable is logged, not its stack trace.
     */
    public static void logError(Throwable t) {
        MarkerFileDebugLog.logError(String.valueOf(t));
    }
}
