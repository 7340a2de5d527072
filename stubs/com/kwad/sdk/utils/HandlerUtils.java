// Stand-in for the Kuaishou SDK's main-thread helper: posts to the main looper, closes quietly, prints stacks.
package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;

public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void postOnUiThread(Runnable r) { MAIN.post(r); }

    public static void runOnUiThreadDelay(Runnable r, long delayMs) { MAIN.postDelayed(r, delayMs); }

    public static void runDelayed(Runnable r, long delayMs) { MAIN.postDelayed(r, delayMs); }

    public static void runDelayed(Runnable r, Object token, long delayMs) { MAIN.postDelayed(r, token, delayMs); }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable ignored) {
        }
    }

    public static String toStackString(Throwable t) { return Log.getStackTraceString(t); }
}
