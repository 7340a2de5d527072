/*
 * Sends downloader log messages to Android's Log and, separately, to an optional listener. Each
 * method returns early when its message is null, or when both message and throwable are null. It
 * writes to Log only when the static level is at or below its priority, and it forwards the
 * message to the listener at any level. The level and listener are static state shared by every
 * caller.
 */
package com.ss.android.socialbase.downloader.log;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static LogListener listener;
    /**
     * Defaults to 4, the value of Log.INFO, so debug and verbose calls reach Log only after
     * setLevel lowers it.
     */
    public static int level = 4;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void debug(String msg) {
        logDebug(StringDecoder.decode(""), msg);
    }

    public static void logDebug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // The literal 3 is Log.DEBUG, the same bound that isDebugEnabled checks.
        if (level <= 3) {
            Log.d(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onDebug(buildTag(tag), msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }
        if (level <= 3) {
            Log.d(buildTag(tag), msg, tr);
        }
        if (listener != null) {
            // String concatenation turns a null msg or tr into the text null, so the listener
            // receives one combined string.
            listener.onDebug(buildTag(tag), msg + tr);
        }
    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.INFO) {
            Log.i(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onInfo(buildTag(tag), msg);
        }
    }

    public static void warn(String msg) {
        logWarn(StringDecoder.decode(""), msg);
    }

    public static void logWarn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.WARN) {
            Log.w(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onWarn(buildTag(tag), msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) {
            return;
        }
        if (level <= Log.ERROR) {
            Log.e(buildTag(tag), msg, tr);
        }
        if (listener != null) {
            listener.onErrorWithThrowable(buildTag(tag), msg, tr);
        }
    }

    public static void errorMessage(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.ERROR) {
            Log.e(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onErrorMessage(buildTag(tag), msg);
        }
    }

    public static String buildTag(String tag) {
        // Null or empty input yields a decoded default tag, and anything else goes through
        // StringBuilderUtils.concat.
        if (!TextUtils.isEmpty(tag)) {
            tag = StringBuilderUtils.concat("", new StringBuilder(), tag);
        } else {
            tag = StringDecoder.decode("");
        }
        return tag;
    }

    public static boolean isDebugEnabled() {
        // Returns true exactly when level is 3 or lower, which is when logDebug and
        // debugWithThrowable write to Log.
        if (level > 3) {
            return false;
        } else {
            return true;
        }
    }

    public static void verbose(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= Log.VERBOSE) {
            // Log receives the tag unchanged here, while the listener still receives the result of
            // buildTag.
            Log.v(tag, msg);
        }
        if (listener != null) {
            listener.onVerbose(buildTag(tag), msg);
        }
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the ones it needs. Errors
     * arrive through two callbacks, one with a throwable and one without.
     */
    public abstract static class LogListener {
        public void onDebug(String tag, String msg) {
        }

        public void onInfo(String tag, String msg) {
        }

        public void onWarn(String tag, String msg) {
        }

        public void onErrorWithThrowable(String tag, String msg, Throwable tr) {
        }

        public void onErrorMessage(String tag, String msg) {
        }

        public void onVerbose(String tag, String msg) {
        }
    }
}
