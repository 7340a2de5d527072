/*
 * Writes debug and error lines to the Android log under one decoded tag, placing an optional
 * formatted name/value pair before the extra message. The nested InstanceHolder creates one
 * instance eagerly and getInstance returns it, while the private constructor stops other classes
 * from creating more.
 */
package com.ss.android.downloadlib.analytics;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private Logger() {

    }

    public static Logger getInstance() {
        return InstanceHolder.getInstance();
    }

    public void logDebug(String jsonName, String jsonValue, String extraMessage) {
        String logMessage = "";
        // The pair is formatted only when both name and value are non-empty; otherwise only
        // extraMessage is appended to an empty string.
        if (!TextUtils.isEmpty(jsonName) && !TextUtils.isEmpty(jsonValue)) {
            logMessage = String.format(StringDecoder.decode(""), jsonName, jsonValue);
        }
        logMessage = StringBuilderUtils.concat(logMessage, extraMessage);

        Log.d(StringDecoder.decode(""), logMessage);
    }

    /**
     * Builds the message the same way as logDebug but logs it at error level.
     */
    public void logError(String jsonName, String jsonValue, String extraMessage) {
        String logMessage = "";
        if (!TextUtils.isEmpty(jsonName) && !TextUtils.isEmpty(jsonValue)) {
            logMessage = String.format(StringDecoder.decode(""), jsonName, jsonValue);
        }
        logMessage = StringBuilderUtils.concat(logMessage, extraMessage);

        Log.e(StringDecoder.decode(""), logMessage);
    }

    public static class InstanceHolder {
        public static Logger instanceHolder = new Logger();

        public static Logger getInstance() {
            return instanceHolder;
        }
    }
}
