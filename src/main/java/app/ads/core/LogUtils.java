package app.ads.core;

public final class LogUtils {
    public static void log(String message) {
        DebugLog2.appendToFile(message);
    }

    public static void formatMessage(String tag, String message) {
        DebugLog2.appendToFile(tag, message);
    }

    public static void logError(Throwable t) {
        DebugLog2.logError(String.valueOf(t));
    }
}
