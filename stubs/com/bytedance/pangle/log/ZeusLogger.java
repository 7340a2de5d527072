package com.bytedance.pangle.log;

// Stand-in for the Pangle plugin logger (com.bytedance.pangle.log.ZeusLogger), writing to android.util.Log.
import android.util.Log;

public class ZeusLogger {
    public static void d(String tag, String msg) { Log.d("Zeus" + tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i("Zeus" + tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w("Zeus" + tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable t) { Log.w("Zeus" + tag, String.valueOf(msg), t); }
    public static void errReport(String tag, String msg, Throwable t) { Log.e("Zeus" + tag, String.valueOf(msg), t); }
}
