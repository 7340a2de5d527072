/*
 * Writes log lines to logcat, adding the stack trace after a newline when a throwable is given.
 * Level checks defer to Log.isLoggable.
 */
package app.ads.core;

import android.util.Log;

/** Prints log lines to the Android log. */
public class LogcatLogger implements LogPrinter {
    @Override
    public boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    @Override
    public void println(int level, String tag, String msg, Throwable tr) {
        Log.println(level, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}
