// Stand-in for the ad download layer's global holder (application context, settings and the host's depends),
// written from its callers: each depend is what the host set, settings are the host's JSON (empty until set).
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.downloadlib.monitor.DownloadLogger;

import org.json.JSONObject;

public class AdGlobals {
    private static Context context;
    private static JSONObject settings;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setSettings(JSONObject json) {
        settings = json;
    }

    public static JSONObject getSettings() {
        return settings != null ? settings : new JSONObject();
    }

    public static DownloadLogger getExceptionMonitor() {
        return DownloadLogger.getInstance();
    }
}
