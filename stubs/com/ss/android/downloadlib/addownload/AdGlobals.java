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

    /** The host's handler of an ad item click (when the click came with no listener of its own). */
    public interface EventHelper {
        void handleItemClick(Context context, com.ss.android.download.api.download.DownloadModel model,
                             com.ss.android.download.api.download.DownloadController controller,
                             com.ss.android.download.api.download.DownloadEventConfig eventConfig);
    }

    private static EventHelper eventHelper;

    public static void setEventHelper(EventHelper helper) {
        eventHelper = helper;
    }

    /** Until the host sets one, item clicks go to the exception monitor's log. */
    public static EventHelper getEventHelper() {
        return eventHelper != null ? eventHelper : (c, model, controller, config) ->
                getExceptionMonitor().log("item click " + (model == null ? "" : model.getDownloadUrl()));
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

    private static com.ss.android.download.api.config.HostDownloader downloader;

    public static void setDownloader(com.ss.android.download.api.config.HostDownloader hostDownloader) {
        downloader = hostDownloader;
    }

    /** The host's market-download depend; until one is set, the hand-over goes to the exception monitor's log. */
    public static com.ss.android.download.api.config.HostDownloader getDownloader() {
        return downloader != null ? downloader : (c, model, controller, config, pkg, event) ->
                getExceptionMonitor().log("market download " + pkg + " " + event);
    }

    private static com.ss.android.download.api.config.DownloadFailureHandler downloadFailureHandler;
    private static com.ss.android.download.api.config.InstallInterceptCallback installCallback;
    private static com.ss.android.download.api.config.FileRenameListener downloadConfig;

    public static void setDownloadFailureHandler(com.ss.android.download.api.config.DownloadFailureHandler handler) {
        downloadFailureHandler = handler;
    }

    public static com.ss.android.download.api.config.DownloadFailureHandler getDownloadFailureHandler() {
        return downloadFailureHandler;
    }

    public static void setCallback(com.ss.android.download.api.config.InstallInterceptCallback callback) {
        installCallback = callback;
    }

    public static com.ss.android.download.api.config.InstallInterceptCallback getCallback() {
        return installCallback;
    }

    public static void setDownloadConfig(com.ss.android.download.api.config.FileRenameListener listener) {
        downloadConfig = listener;
    }

    public static com.ss.android.download.api.config.FileRenameListener getDownloadConfig() {
        return downloadConfig;
    }

    private static com.ss.android.download.api.config.AppStatusChecker appStatusChecker;
    private static com.ss.android.download.api.config.RequestEncryptor requestEncryptor;

    /** The host's app status depend; null until the host sets one. */
    public static void setAppStatusChecker(com.ss.android.download.api.config.AppStatusChecker checker) {
        appStatusChecker = checker;
    }

    public static com.ss.android.download.api.config.AppStatusChecker getAppStatusChecker() {
        return appStatusChecker;
    }

    /** The host's request encryption depend; null until the host sets one. */
    public static void setRequestEncryptor(com.ss.android.download.api.config.RequestEncryptor encryptor) {
        requestEncryptor = encryptor;
    }

    public static com.ss.android.download.api.config.RequestEncryptor getRequestEncryptor() {
        return requestEncryptor;
    }

    private static com.ss.android.download.api.config.IDownloadProcessor downloadProcessor;
    private static com.ss.android.download.api.config.CleanSpaceHandler cleanSpaceHandler;

    public static void setDownloadProcessor(com.ss.android.download.api.config.IDownloadProcessor processor) {
        downloadProcessor = processor;
    }

    /** The host's cache-cleaning depend; null until the host sets one. */
    public static com.ss.android.download.api.config.IDownloadProcessor getDownloadProcessor() {
        return downloadProcessor;
    }

    public static void setCleanSpaceHandler(com.ss.android.download.api.config.CleanSpaceHandler handler) {
        cleanSpaceHandler = handler;
    }

    /** The host's disk-space depend; null until the host sets one. */
    public static com.ss.android.download.api.config.CleanSpaceHandler getCleanSpaceHandler() {
        return cleanSpaceHandler;
    }

    private static com.ss.android.download.api.config.StatusFilter statusFilter;

    public static void setStatusFilter(com.ss.android.download.api.config.StatusFilter filter) {
        statusFilter = filter;
    }

    /** The host's install-check filter; null until the host sets one. */
    public static com.ss.android.download.api.config.StatusFilter getStatusFilter() {
        return statusFilter;
    }
}
