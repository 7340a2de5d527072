// Stand-in for the Kuaishou SDK's logger: writes to android.util.Log.
package com.kwad.sdk.core.log;

import android.util.Log;

public class Logger {
    /** Where the lines also go once a log component is set (Obiwan); none by default. */
    public interface LogDelegate {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    private static volatile LogDelegate delegate;

    public static void setLogDelegate(LogDelegate logDelegate) { delegate = logDelegate; }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); if (delegate != null) delegate.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); if (delegate != null) delegate.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); if (delegate != null) delegate.w(tag, msg); }

    public static void w(String tag, Throwable t) { Log.w(tag, t); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); if (delegate != null) delegate.e(tag, msg); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }

    public static void printDebug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void printStackTrace(Throwable t) { Log.w("Logger", t); }

    public static void printStackTraceOnly(Throwable t) { Log.w("Logger", t); }
}
