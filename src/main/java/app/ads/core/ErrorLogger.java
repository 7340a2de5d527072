/*
 * Passes a throwable straight on to LogUtils.logError.
 */
package app.ads.core;

public final class ErrorLogger {
    public static void logError(Throwable t) {
        LogUtils.logError(t);
    }
}
