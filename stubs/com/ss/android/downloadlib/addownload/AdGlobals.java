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
    private static DownloadEventLogger eventLogger;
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

    /** The host's settings: this program's host gives none. */
    public static JSONObject getSettings() {
        return new JSONObject();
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

    /** The host's event depend: this program's host gives none, so events go to the exception monitor's log. */
    public static com.ss.android.download.api.config.HostEventListener getEventListener() {
        return (c, model, controller, config, pkg, type) ->
                getExceptionMonitor().log("event " + type + " " + (model == null ? "" : model.getDownloadUrl()));
    }

    /** The host's handler of an ad item click (when the click came with no listener of its own). */
    public interface EventHelper {
        void handleItemClick(Context context, com.ss.android.download.api.download.DownloadModel model,
                             com.ss.android.download.api.download.DownloadController controller,
                             com.ss.android.download.api.download.DownloadEventConfig eventConfig);
    }

    /** This program's host gives none: item clicks go to the exception monitor's log. */
    public static EventHelper getEventHelper() {
        return (c, model, controller, config) ->
                getExceptionMonitor().log("item click " + (model == null ? "" : model.getDownloadUrl()));
    }

    /** The host's network depend: this program's host gives none. */
    public static com.ss.android.download.api.config.HttpClient getHttpClient() {
        return null;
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

    /** The host's market-download depend: this program's host gives none, so the hand-over goes to the exception
     *  monitor's log. */
    public static com.ss.android.download.api.config.HostDownloader getDownloader() {
        return (c, model, controller, config, pkg, event) ->
                getExceptionMonitor().log("market download " + pkg + " " + event);
    }

    private static com.ss.android.download.api.config.InstallInterceptCallback installCallback;

    public static void setCallback(com.ss.android.download.api.config.InstallInterceptCallback callback) {
        installCallback = callback;
    }

    public static com.ss.android.download.api.config.InstallInterceptCallback getCallback() {
        return installCallback;
    }

    // The host's other depends: this program's host gives none, so each is null and its callers' null path runs.
    public static com.ss.android.download.api.config.DownloadFailureHandler getDownloadFailureHandler() {
        return null;
    }

    public static com.ss.android.download.api.config.FileRenameListener getDownloadConfig() {
        return null;
    }

    public static com.ss.android.download.api.config.AppStatusChecker getAppStatusChecker() {
        return null;
    }

    public static com.ss.android.download.api.config.RequestEncryptor getRequestEncryptor() {
        return null;
    }

    public static com.ss.android.download.api.config.IDownloadProcessor getDownloadProcessor() {
        return null;
    }

    public static com.ss.android.download.api.config.CleanSpaceHandler getCleanSpaceHandler() {
        return null;
    }

    public static com.ss.android.download.api.config.StatusFilter getStatusFilter() {
        return null;
    }
}
