/*
 * Writes debug text to Logcat, gated by whether a file under external storage existed when the
 * class loaded. Every public entry point checks its arguments, then logs only if isEnabled,
 * passing the text through formatMessage, which prefixes the current time. Info and error messages
 * go straight to Log.i and Log.e. The appendToFile family sends debug output through
 * logLongMessage, which splits it into numbered chunks.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class MarkerFileDebugLog {
    @NotNull
    public static final String TAG = StringDecoder.decode("");
    /**
     * Set once in the static block and never changed; it is false when the file is absent or the
     * existence check threw.
     */
    public static final boolean isEnabled;
    public static final MarkerFileDebugLog INSTANCE;

    @JvmStatic
    public static final void appendToFile(@NotNull String message) {
        Checks.checkNotNullArgument(message, StringDecoder.decode(""));
        if (isEnabled) {
            INSTANCE.logLongMessage(TAG, StringDecoder.decode("") + INSTANCE.formatMessage((Object) message));
        }
    }

    @JvmStatic
    public static final void logError(@NotNull String message) {
        Checks.checkNotNullArgument(message, StringDecoder.decode(""));
        if (isEnabled) {
            Log.e(TAG, INSTANCE.formatMessage((Object) message));
        }
    }

    @JvmStatic
    public static final void logInfo(@NotNull String message) {
        Checks.checkNotNullArgument(message, StringDecoder.decode(""));
        if (isEnabled) {
            Log.i(TAG, INSTANCE.formatMessage((Object) message));
        }
    }

    @JvmStatic
    public static final void appendToFile(@NotNull String tag, @NotNull String message) {
        Checks.checkNotNullArgument(tag, StringDecoder.decode(""));
        Checks.checkNotNullArgument(message, StringDecoder.decode(""));
        if (isEnabled) {
            INSTANCE.logLongMessage(tag, StringDecoder.decode("") + INSTANCE.formatMessage((Object) message));
        }
    }

    @JvmStatic
    public static final void logToFile(@NotNull String message) {
        Checks.checkNotNullArgument(message, StringDecoder.decode(""));
        // Despite its name, the text goes to Logcat at debug level through appendToFile; nothing
        // is written to a file here.
        appendToFile(message);
    }

    @JvmStatic
    public static final void reportError(@NotNull String message) {
        Checks.checkNotNullArgument(message, StringDecoder.decode(""));
        logError(message);
    }

    @SuppressLint("SimpleDateFormat")
    public final String formatMessage(Object message) {
        String tag = StringDecoder.decode("");
        long dateTime = System.currentTimeMillis();
        // A new SimpleDateFormat on each call keeps this formatter, which holds mutable state,
        // from being shared across threads.
        String formatedDate = (new SimpleDateFormat(StringDecoder.decode(""))).format(dateTime);
        return TextUtils.isEmpty(tag) ? formatedDate + StringDecoder.decode("") + message : formatedDate + StringDecoder.decode("") + tag + StringDecoder.decode("") + message;
    }

    // Logcat truncates long entries, so the text is written in chunks of 3000 characters
    public final void logLongMessage(String tag, String longMsg) {
        int start = 0;
        int maxLength = 3000;
        int len = longMsg.length();
        int index = 0;
        // start numbers the chunks and caps the loop at 100 iterations. With 7000 characters,
        // chunk 0 is [0,3000) under tag+"0" and chunk 1 is [3000,6000) under tag+"1". Then len
        // 7000 fits within maxLength 9000, so [6000,7000) goes out under the plain tag. Text
        // beyond 100 chunks is never logged.
        while (start <= 99) {
            if (len <= maxLength) {
                String message = longMsg.substring(index, len);
                Log.d(tag, message);
                break;
            } else {
                String key = tag + start;
                String message = longMsg.substring(index, maxLength);
                Log.d(key, message);
                start++;
                index = maxLength;
                maxLength += 3000;
            }
        }
        return;
    }

    static {
        StringDecoder.decode("");
        INSTANCE = new MarkerFileDebugLog();
        boolean exists;
        try {
            // Any exception from reading the external storage location leaves logging disabled
            // rather than failing class loading.
            exists = (new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(""))).exists();
        } catch (Exception e) {
            e.printStackTrace();
            exists = false;
        }

        isEnabled = exists;
    }

    public static void logWithTag(String tag, String message) {
        appendToFile(tag, message);
    }
}
