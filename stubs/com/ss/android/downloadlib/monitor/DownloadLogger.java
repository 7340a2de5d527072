// Stand-in for the ad download layer's logger/monitor singleton (writes to logcat), written from its callers.
package com.ss.android.downloadlib.monitor;

import android.util.Log;

public class DownloadLogger {
    private static final String TAG = DownloadLogger.class.getSimpleName();
    private static final DownloadLogger INSTANCE = new DownloadLogger();

    public static DownloadLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Logs a warning; the flag (whether the library would also assert) changes nothing here. */
    public void warn(boolean assertFailure, String message) {
        warn(message);
    }

    public void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public void warn(Throwable throwable, String message) {
        Log.w(TAG, String.valueOf(message), throwable);
    }

    public void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public void error(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public void logException(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    /** Logs a download failure with its status code (and the download's id when there is one). */
    public void report(com.ss.android.socialbase.downloader.model.DownloadInfo info, Throwable throwable, int status) {
        Log.e(TAG, status + (info == null ? "" : " " + info.getId()), throwable);
    }

    public void reportException(Throwable throwable, String message) {
        logException(throwable, message);
    }

    /** Logs the message as a warning when the condition does not hold. */
    public void check(boolean condition, String message) {
        if (!condition) {
            warn(message);
        }
    }
}
