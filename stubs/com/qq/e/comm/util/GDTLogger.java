package com.qq.e.comm.util;

// Stand-in for the GDT SDK logger (com.qq.e.comm.util.GDTLogger), writing to android.util.Log.
import android.util.Log;

public class GDTLogger {
    public static void d(String msg) { Log.d("GDT", String.valueOf(msg)); }
    public static void w(String msg) { Log.w("GDT", String.valueOf(msg)); }
    public static void w(String msg, Throwable t) { Log.w("GDT", String.valueOf(msg), t); }
    public static void e(String msg) { Log.e("GDT", String.valueOf(msg)); }
    public static void e(String msg, Throwable t) { Log.e("GDT", String.valueOf(msg), t); }
}
