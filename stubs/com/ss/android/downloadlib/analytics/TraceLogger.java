// Stand-in for the ad download layer's trace log (ad SDK download library, not on Maven Central): writes to logcat.
package com.ss.android.downloadlib.analytics;

import android.util.Log;

public class TraceLogger {
    private static final TraceLogger INSTANCE = new TraceLogger();

    public static TraceLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String event, String message) {
        Log.d(String.valueOf(tag), event + " " + message);
    }
}
