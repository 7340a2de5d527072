// Stand-in for the ad download layer's debug event log (ad SDK download library, not on Maven Central): writes to logcat.
package com.ss.android.downloadlib.analytics;

import android.util.Log;

public class EventLogger {
    private static final String TAG = EventLogger.class.getSimpleName();

    public static void logEvent(String event) {
        Log.d(TAG, String.valueOf(event));
    }

    public static void logEvent(String tag, String message, Throwable throwable) {
        Log.d(String.valueOf(tag), String.valueOf(message), throwable);
    }

    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.d(String.valueOf(tag), String.valueOf(message), throwable);
    }

    /** Logs an event of the given ad (its id) with its extra JSON. */
    public static void sendEvent(com.ss.android.downloadad.api.info.DownloadAdBase model, String event, org.json.JSONObject extra) {
        Log.d(TAG, event + " " + (model == null ? "" : String.valueOf(model.getId())) + " " + extra);
    }
}
