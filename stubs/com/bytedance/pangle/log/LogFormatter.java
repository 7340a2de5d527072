package com.bytedance.pangle.log;

// Stand-in for the Pangle report value formatter (com.bytedance.pangle.log.LogFormatter).
import android.util.Log;

public class LogFormatter {
    public static String format(int value) { return String.valueOf(value); }
    public static String format(String value) { return String.valueOf(value); }
    public static String format(Throwable t) { return t == null ? "" : Log.getStackTraceString(t); }
    public static String formatLong(long value) { return String.valueOf(value); }
}
