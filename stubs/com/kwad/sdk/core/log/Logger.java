// Stand-in for the Kuaishou SDK's logger: writes to android.util.Log.
package com.kwad.sdk.core.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void w(String tag, Throwable t) { Log.w(tag, t); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }

    public static void printDebug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void printStackTrace(Throwable t) { Log.w("Logger", t); }

    public static void printStackTraceOnly(Throwable t) { Log.w("Logger", t); }
}
