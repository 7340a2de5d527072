// Stand-in for the ad download layer's global holder (application context, settings and the host's depends),
// written from its callers: each depend is what the host set, settings are the host's JSON (empty until set).
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import android.app.Activity;

import com.ss.android.download.api.config.DialogFactory;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.PermissionHandler;

import java.lang.ref.WeakReference;
import com.ss.android.downloadlib.monitor.DownloadLogger;

import org.json.JSONObject;

public class AdGlobals {
    private static Context context;
    private static JSONObject settings;
    private static DownloadEventLogger eventLogger;
    private static com.ss.android.download.api.config.HostEventListener eventListener;
    private static com.ss.android.download.api.config.HttpClient httpClient;
    private static final com.ss.android.download.api.config.AppInfo appInfo = new com.ss.android.download.api.config.AppInfo();
    private static final DialogFactory dialogFactory = new DialogFactory();
    private static final PermissionHandler permissionHandler = new PermissionHandler();
    private static WeakReference<Activity> boundActivity;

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

    public static void setEventLogger(DownloadEventLogger logger) {
        eventLogger = logger;
    }

    public static DownloadEventLogger getEventLogger() {
        return eventLogger;
    }

    /** The host's event depend; until one is set, events go to the exception monitor's log. */
    public static void setEventListener(com.ss.android.download.api.config.HostEventListener listener) {
        eventListener = listener;
    }

    public static com.ss.android.download.api.config.HostEventListener getEventListener() {
        return eventListener != null ? eventListener : (c, model, controller, config, pkg, type) ->
                getExceptionMonitor().log("event " + type + " " + (model == null ? "" : model.getDownloadUrl()));
    }

    /** The host's network depend; null until the host sets one. */
    public static void setHttpClient(com.ss.android.download.api.config.HttpClient client) {
        httpClient = client;
    }

    public static com.ss.android.download.api.config.HttpClient getHttpClient() {
        return httpClient;
    }

    /** The host app's identity, filled in by the host. */
    public static com.ss.android.download.api.config.AppInfo getAppInfo() {
        return appInfo;
    }

    /** The downloader's save directory, or null while none is set. */
    public static String getDownloadDirectory() {
        java.io.File dir = com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context).getGlobalSaveDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public static PermissionHandler getPermissionHandler() {
        return permissionHandler;
    }

    /** Remembers the activity now in front (held weakly). */
    public static void bindActivity(Activity activity) {
        boundActivity = new WeakReference<>(activity);
    }
}
