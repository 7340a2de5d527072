/*
 * Static logging hub that formats a message once and passes it to every registered LogPrinter
 * whose isLoggable accepts the priority and tag. The list starts with a logcat printer added in
 * the static initializer. addLogger keeps at most one printer per concrete class. Every read and
 * write of the list synchronizes on LogPrinter.class, so registration and dispatch never
 * interleave.
 */
package app.ads.core;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class Logs {

    public final static List<LogPrinter> loggers = new ArrayList<>();

    public final static LogcatLogger defaultLogger = new LogcatLogger();

    static {
        loggers.add(defaultLogger);
    }

    @Nullable
    public static <T extends LogPrinter> T findLogger(Class<T> cls) {
        synchronized (LogPrinter.class) {
            for (LogPrinter logger : loggers) {
                // Matches the exact class only, so a subclass of cls is not returned.
                if (logger.getClass().equals(cls)) {
                    return (T) logger;
                }
            }
            return null;
        }
    }

    public static void log(int priority, String tag, @Nullable Throwable throwable, String messageTemplate,
            Object... args) {
        String message = messageTemplate;
        try {
            // Formatting happens only when arguments are given, so a template containing % with no
            // arguments is printed literally.
            if (args != null && args.length > 0) {
                message = String.format(messageTemplate, args);
            }
        } catch (Exception ex) {
            // If String.format fails, for example on a mismatched format specifier, the message is
            // rebuilt from the raw template instead.
            message = LogHelper.build("", LogHelper.newBuilder(messageTemplate));
        }
        synchronized (LogPrinter.class) {
            for (LogPrinter logger : loggers) {
                if (logger.isLoggable(priority, tag)) {
                    logger.println(priority, tag, message, throwable);
                }
            }
        }
    }

    public static void addLogger(LogPrinter logger) {
        if (logger != null) {
            synchronized (LogPrinter.class) {
                boolean exist = false;
                for (LogPrinter it : loggers) {
                    // Duplicates are judged by class, not by instance: a second printer of the
                    // same class is dropped silently.
                    if (it.getClass().equals(logger.getClass())) {
                        exist = true; break;
                    }
                }
                if (!exist) loggers.add(logger);
            }
        }
    }

    public static void debug(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, null, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        log(Log.INFO, tag, null, message, args);
    }
}
