/*
 * Writes timestamped debug output to logcat, but only when a marker file exists on external
 * storage; that check runs once at class load and fixes debugEnabled for the process. The static
 * helpers all route through the single shared instance, so every message gets the same timestamp
 * prefix from formatMessage. info splits long text into 3000-character logcat calls, while debug,
 * warn and error send the whole formatted message in one call.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

public final class AdLogger {
    public static final String logTag = StringDecoder.decode("");
    public static final String debugTag = StringDecoder.decode("");
    public static final boolean debugEnabled;
    public static final AdLogger instance;

    static {
        boolean debugLogFileExists2 = false;
        try {
            debugLogFileExists2 = new File(Environment.getExternalStorageDirectory(),
                    StringDecoder.decode("")).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading external storage throws, the flag stays false and every logging method does
        // nothing.
        debugEnabled = debugLogFileExists2;
        instance = new AdLogger();
    }

    public final void logLong(@NotNull String str) {
        Checks.checkNotNullArgument(str, StringDecoder.decode(""));
        if (debugEnabled) {
            String tag = logTag;
            String formatMessage = StringDecoder.decode("") + formatMessage(str);
            int length = formatMessage.length();
            int start = 0;
            int end = 3000;
            // With a 7000-character message, part 0 logs 0–3000 under tag+"0", part 1 logs
            // 3000–6000 under tag+"1", and part 2 logs 6000–7000 under the plain tag and returns.
            // After 100 parts the loop ends, so text past 300,000 characters is not logged.
            for (int part = 0; part <= 99; part++) {
                if (length <= end) {
                    String substring = formatMessage.substring(start, length);
                    Checks.checkState(substring, StringDecoder.decode(""));
                    Log.d(tag, substring);
                    return;
                }
                String partTag = tag + part;
                String substring2 = formatMessage.substring(start, end);
                Checks.checkState(substring2, StringDecoder.decode(""));
                Log.d(partTag, substring2);
                start = end;
                end += 3000;
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final String formatMessage(Object obj) {
        String obj2 = StringDecoder.decode("");
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        String format = simpleDateFormat.format(Long.valueOf(currentTimeMillis));
        // When the decoded extra segment is empty, it is left out together with its separator.
        if (TextUtils.isEmpty(obj2)) {
            return "" + format + StringDecoder.decode("") + obj;
        }
        return "" + format + StringDecoder.decode("") + obj2 + StringDecoder.decode("") + obj;
    }

    public final void logDebug(@NotNull String str) {
        Checks.checkNotNullArgument(str, StringDecoder.decode(""));
        if (debugEnabled) {
            Log.d(debugTag, formatMessage(str));
        }
    }

    public static void debug(String message) {
        instance.logDebug(message);
    }

    public static void info(String message) {
        instance.logLong(message);
    }

    public static void warn(String message) {
        if (debugEnabled) Log.w(logTag, instance.formatMessage(message));
    }

    public static void error(String message) {
        if (debugEnabled) Log.e(logTag, instance.formatMessage(message));
    }
}
