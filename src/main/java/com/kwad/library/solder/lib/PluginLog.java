/*
 * Static helpers that write error entries to the Android log under one fixed tag, joining two
 * message parts and the extra text from getExtra, which returns an empty string.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;

import android.util.Log;

public final class PluginLog {
    public static String buildMessage(String str, String str2) {
        return StringDecoder.decode("") + str + StringDecoder.decode("") + str2 + " " + getExtra();
    }

    public static String getExtra() {
        return "";
    }

    public static void logError(String str, String str2, Throwable th) {
        Log.e(StringDecoder.decode(""), buildMessage(str, str2), th);
    }

    public static void logError(String str, Throwable th) {
        logError(str, "", th);
    }

    public static void logError(String str, String str2) {
        Log.e(StringDecoder.decode(""), buildMessage(str, str2));
    }

}
