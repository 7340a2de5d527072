/*
 * Keeps the last app name, key and token given in static fields and forwards messages and errors
 * to the app's log helpers. The context argument is not stored. Each setter call overwrites all
 * three fields together.
 */
package com.alipay.apmobilesecuritysdk.c;

import android.content.Context;

import app.ads.core.LogUtils;
import app.ads.core.StringDecoder;

/** The token code's log: the caller's context, messages and errors. */
public final class a {
    public static String appName;
    public static String appKey;
    public static String token;

    public static synchronized void a(Context context, String name, String key, String currentToken) {
        appName = name;
        appKey = key;
        token = currentToken;
    }

    public static void a(String message) {
        LogUtils.formatMessage(StringDecoder.decode(""), message);
    }

    public static void a(Throwable error) {
        LogUtils.logError(error);
    }
}
