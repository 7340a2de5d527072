/*
 * Keeps one shared manager that sets up the downloader library, turns a DownloadRequest into a
 * DownloadTask and starts it, finds earlier downloads and controls them by id, and registers
 * broadcast receivers with a timed re-registration. init stores the callbacks and then runs
 * initialize once, which sets up DownloaderRegistry and registers the receivers. startDownload
 * passes the stored monitorCallback into each task, and a notification-permission dialog can hold
 * a task back until the user answers it. The receiver flags are static and are read and written
 * inside a lock on the receiver object. scheduleRetry keeps at most one pending re-registration in
 * retryFuture and cancels the old one before it schedules a new one.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.appdownloader.callback.BizConfig;
import com.ss.android.socialbase.appdownloader.callback.CacheConfig;
import com.ss.android.socialbase.appdownloader.callback.DownloadCallback;
import com.ss.android.socialbase.appdownloader.callback.DownloadDeleteListener;
import com.ss.android.socialbase.appdownloader.callback.DownloadEventCallback;
import com.ss.android.socialbase.appdownloader.callback.HelperCallback;
import com.ss.android.socialbase.appdownloader.callback.InstallErrorHandler;
import com.ss.android.socialbase.appdownloader.callback.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.callback.InstallTaskHandler;
import com.ss.android.socialbase.appdownloader.callback.NotifyCallback;
import com.ss.android.socialbase.appdownloader.callback.ReceiverCallback;
import com.ss.android.socialbase.appdownloader.device.SystemInfo;
import com.ss.android.socialbase.appdownloader.dialog.DownloadNotificationListener;
import com.ss.android.socialbase.appdownloader.dialog.IconCache;
import com.ss.android.socialbase.appdownloader.dialog.NotificationPermissionDialog;
import com.ss.android.socialbase.appdownloader.resume.ResumeHandler;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.depend.AppInfoProvider;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadOptionProvider;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEntry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AppDownloadManager {

    public static final String TAG = "";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public static volatile AppDownloadManager sInstance;

    /**
     * Static, so it is shared by all instances; initialize sets it only after its last step has
     * run, and from then on any later initialize call does nothing.
     */
    public static boolean initialized;

    public boolean pendingInit = false;

    public InstallInterceptor settingsCallback;
    public InstallErrorHandler monitorCallback;
    public HelperCallback helperCallback;

    public BizConfig bizConfig;

    public AppInfoProvider appInfoProvider;
    public DownloadOptionProvider downloadOptionProvider;

    /**
     * The pending re-registration from scheduleRetry; a new schedule cancels it first, so only the
     * latest one can run.
     */
    public Future retryFuture;
    /**
     * Seconds used by the latest scheduleRetry call: the setting value, or the caller's delay when
     * that is positive.
     */
    public int scheduledSeconds;

    public String sourceName;

    public String savePath;
    public DownloadCallback notificationConfig;

    public InstallTaskHandler reserveCallback;

    public ReceiverCallback receiverCallback;

    public CacheConfig cacheConfig;

    /**
     * Receives the registered broadcasts, and also serves as the lock that guards both static
     * registration flags.
     */
    public DownloadReceiver receiver = new DownloadReceiver();

    /**
     * Set by registerReceivers and cleared by unregisterReceivers; while it is true,
     * registerReceivers does nothing.
     */
    public static boolean receiverRegistered;
    /**
     * Set by registerReceiverIfNeeded and cleared by unregisterReceivers; while it is true, the
     * monitor filter is not registered again.
     */
    public static boolean receiverMonitorRegistered;

    /**
     * Read only inside initialize, so it must be set before init to change how the receivers are
     * first registered.
     */
    public boolean delayedRestart = false;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the check
     * is repeated inside the lock so two threads cannot both create one.
     */
    public static AppDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (AppDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AppDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adapts the caller's DownloadEventCallback to the library listener, and returns null when no
     * callback is given. States 1, 3, 5, 6 and 7 go to onDownloadEvent with the info's status and
     * download time. State 8 goes to onInstallEvent with the package name, 10 to onDownloadInfo,
     * and 9 to onOpenEvent with the app context. Any other state is dropped.
     */
    private DownloadNotificationEventListener createEventListener(final DownloadEventCallback downloadEventCallback) {
        if (downloadEventCallback == null) {
            return null;
        }
        return new DownloadNotificationEventListener() {
            @Override
            public String getListenerTag() {
                return downloadEventCallback.getCallbackTag();
            }

            @Override
            public void onNotificationEvent(int state, DownloadInfo downloadInfo, String str, String extra) {
                if (state == 1 || state == 3 || state == 5 || state == 6 || state == 7) {
                    downloadEventCallback.onDownloadEvent(state, str, downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                } else if (state == 8) {
                    downloadEventCallback.onInstallEvent(state, downloadInfo.getPackageName(), str, extra);
                } else if (state == 10) {
                    downloadEventCallback.onDownloadInfo(downloadInfo);
                } else if (state == 9) {
                    downloadEventCallback.onOpenEvent(DownloaderRegistry.getAppContext(), str);
                }
            }

            @Override
            public boolean shouldIntercept(boolean isWifi) {
                return downloadEventCallback.isInterceptEnabled(isWifi);
            }
        };
    }

    /**
     * Returns null when the context, URL or directory is missing; otherwise it looks the record up
     * by URL plus the directory's absolute path.
     */
    private DownloadInfo queryDownloadInfo(Context context, String downloadUrl, File saveDir) {
        if (context == null || TextUtils.isEmpty(downloadUrl) || saveDir == null) {
            return null;
        }
        return Downloader.getInstance(context).getDownloadInfo(downloadUrl, saveDir.getAbsolutePath());
    }

    /**
     * Copies only the entries that are non-null and have a non-empty key and a non-empty value. If
     * none of them uses the StringDecoder key, it appends that key with SystemInfo.systemInfo. For
     * example, null input or [null, ("a","")] gives a list holding just that one default header.
     */
    private List<NameValue> buildHeaders(List<NameValue> headerList) {
        List<NameValue> headers = new ArrayList<>();
        boolean hasCustomUserAgent = false;
        if (headerList != null && headerList.size() > 0) {
            for (NameValue nameValue : headerList) {
                if (nameValue == null || TextUtils.isEmpty(nameValue.getKey()) || TextUtils.isEmpty(nameValue.getValue())) {
                    continue;
                }
                if (nameValue.getKey().equals(StringDecoder.decode(""))) {
                    hasCustomUserAgent = true;
                }
                headers.add(new NameValue(nameValue.getKey(), nameValue.getValue()));
            }
        }
        if (!hasCustomUserAgent) {
            headers.add(new NameValue(StringDecoder.decode(""), SystemInfo.systemInfo));
        }
        return headers;
    }

    /**
     * DownloaderRegistry.init must run before registerReceivers, because registration uses
     * DownloaderRegistry.getAppContext. If a step throws before the last line, initialized stays
     * false and a later call runs the setup again.
     */
    private void initialize(Context context) {
        if (context == null || initialized) {
            return;
        }
        DownloaderConstants.setup(StringDecoder.decode(""));
        DownloaderRegistry.init(context);
        DownloaderRegistry.setResumeHandler(new ResumeHandler());

        // When delayedRestart is true, receiver registration runs on the registry's scheduler 5
        // seconds later instead of at once.
        if (delayedRestart) {
            DownloaderRegistry.schedule(new Runnable() {
                @Override
                public void run() {
                    registerReceivers();
                }
            }, 5L, TimeUnit.SECONDS);
        } else {
            registerReceivers();
        }

        registerRetryListener();
        initialized = true;
    }

    public HelperCallback getHelperCallback() {
        return helperCallback;
    }

    /**
     * Returns the generated download id, or 0 when the request, its context, URL, save directory
     * or name is missing, or when any step throws. The id is returned even while the permission
     * dialog is still holding the download back.
     */
    public int startDownload(DownloadRequest request) {
        if (request == null || request.getAppContext() == null) {
            return 0;
        }

        try {
            List<NameValue> headers = buildHeaders(request.getDownloadInfos());
            // request.getTag() supplies the download URL here; an empty value ends the call with
            // 0.
            String downloadUrl = request.getTag();

            if (TextUtils.isEmpty(downloadUrl)) {
                return 0;
            }

            int eventCallbacks = request.getProgressStep();
            // A progress step of 0 turns this flag on. It changes how resolveFileName builds a
            // name, and it later marks the stored DownloadInfo through applyDownloadTask.
            boolean isFileNameMode = eventCallbacks == 0;
            String mimeType = request.getTitle();
            String backupUrl = request.getUrl();
            // The name is taken from getTitle when set, and otherwise derived by AppInstallUtils
            // from the URL, backup URL and user-agent value.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = AppInstallUtils.resolveFileName(downloadUrl, backupUrl, request.getUserAgent(), isFileNameMode);
            }
            // Keeps only the last 255 characters, so the end of the name survives: a 300-character
            // name loses its first 45 characters.
            if (mimeType.length() > 255) {
                mimeType = mimeType.substring(mimeType.length() - 255);
            }
            // With no explicit value, the name itself is used as the task title.
            if (TextUtils.isEmpty(backupUrl)) {
                backupUrl = mimeType;
            }

            String mimeType2 = request.getUserAgent();
            String saveDir;
            // Same rule as resolveFileName: a name with the StringDecoder suffix and a non-blank
            // request value gets the fixed StringDecoder MIME value.
            if (mimeType.endsWith(StringDecoder.decode(""))) {
                if (!AppInstallUtils.isBlankFileName(request.getUserAgent())) {
                    mimeType2 = StringDecoder.decode("");
                }
            }
            // request.getPackageName() is used as the save directory, with AppInstallUtils'
            // default download path as the fallback.
            saveDir = request.getPackageName();
            if (TextUtils.isEmpty(request.getPackageName())) {
                saveDir = AppInstallUtils.getDefaultDownloadPath();
            }
            if (TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(mimeType)) {
                return 0;
            }

            // The task key is getFileName, or the URL when that is empty. The id depends only on
            // key and directory, so repeating a request with the same key and directory gives the
            // same id.
            String taskKey = request.getFileName();
            boolean useLegacyUrlKey = TextUtils.isEmpty(taskKey);
            taskKey = useLegacyUrlKey ? downloadUrl : taskKey;
            int downloadId = DownloaderRegistry.getIdGenerator().generateId(taskKey, saveDir);
            // When this setting is on and a record already exists for the id, its stored settings
            // JSON replaces the request's extra JSON. If that JSON fails to parse, the request
            // keeps its own.
            if (DownloadSettings.getInstance(request.getExtraJson()).getBoolean(StringDecoder.decode(""))) {
                DownloadInfo downloadInfo = Downloader.getInstance(DownloaderRegistry.getAppContext()).getDownloadInfo(downloadId);
                if (downloadInfo != null) {
                    try {
                        JSONObject existingJson = new JSONObject(downloadInfo.getDownloadSettingString());
                        request.setExtraJson(existingJson);
                    } catch (Throwable throwable) {
                    }
                }
            }
            // The settings must be registered under the id here, before
            // DownloadSettings.getInstance(downloadId) reads them in the next steps.
            DownloadSettings.obtainInstance(downloadId, request.getExtraJson());
            boolean isViewInfoOnly = request.isWifiOnly();
            // Force is true when the request is Wi-Fi only. It is also true when the setting is 1
            // (the default), the file already exists in the directory and there is no stored
            // record for the id. Example: a file on disk with no record gives true; the same file
            // with an existing record gives false.
            boolean isSettingsSync = (DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 1) == 1
                    && !isViewInfoOnly && DownloadUtils.fileExists(saveDir, mimeType)
                    && Downloader.getInstance(request.getAppContext()).getDownloadInfo(downloadId) == null) ? true : isViewInfoOnly;
            IDownloadListener listener = request.getUiListener();
            // A notification listener is built only when the request has no UI listener and either
            // flag asks for a notification. A given notification config takes precedence over the
            // per-task details.
            if (listener == null && (request.isEnabled() || request.isForceInstall())) {
                if (request.getNotificationConfig() != null) {
                    listener = new DownloadNotificationListener(request.getNotificationConfig());
                } else {
                    listener = new DownloadNotificationListener(request.getAppContext(), downloadId, backupUrl, saveDir, mimeType, request.getMd5());
                }
            }
            DownloadDepend downloadInfoCallback = request.getNetworkCallback();
            // The default dependency reads monitorCallback each time it fires, so a callback set
            // after the download starts is still used.
            if (downloadInfoCallback == null) {
                downloadInfoCallback = new DownloadDepend() {
                    @Override
                    public void onMonitorStatus(DownloadInfo downloadInfo, BaseException e, int i) {
                        if (monitorCallback != null) {
                            monitorCallback.onError(downloadInfo, e, i);
                        }
                    }
                };
            }
            // Handlers registered globally in DownloaderRegistry are added to the request's own
            // install callbacks before the task is built.
            List<DownloadCompleteHandler> originalListeners = DownloaderRegistry.getDownloadCompleteHandlers();
            if (!originalListeners.isEmpty()) {
                for (DownloadCompleteHandler downloadStatusChangeListener : originalListeners) {
                    request.addInstallCallback(downloadStatusChangeListener);
                }
            }
            String md5 = request.getMd5();
            // Parses the md5 string as JSON and adds two boolean flags to it. If the string is not
            // valid JSON, the catch keeps the original string unchanged.
            try {
                JSONObject md5Json;
                if (!TextUtils.isEmpty(md5)) {
                    md5Json = new JSONObject(md5);
                } else {
                    md5Json = new JSONObject();
                }
                md5Json.put(StringDecoder.decode(""), request.isVerifyFile());
                md5Json.put(StringDecoder.decode(""), request.isForceInstall());
                md5 = md5Json.toString();
            } catch (Throwable throwable) {
            }
            boolean notificationShown = request.isEnabled() || request.isForceInstall();
            if (notificationShown) {
                // The icon from request.getMimeType() is cached only when a notification is shown
                // and this setting is 1 or higher.
                int enablePostAuth = DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""));
                if (enablePostAuth >= 1) {
                    IconCache.getInstance().cacheIcon(downloadId, request.getMimeType());
                }
            }
            // Each builder call takes one request getter. The trimmed name goes to name(), the
            // title to title(), the directory to savePath() and the resolved MIME value to
            // mimeType().
            DownloadTask downloadTask = DownloadEntry.with(request.getAppContext()).url(downloadUrl).backUpUrls(request.getBackupUrls()).name(mimeType).title(backupUrl).savePath(saveDir).onlyWifi(request.isWifiOnly()).extraHeaders(headers).depend(downloadInfoCallback).retryCount(request.getThreadCount()).backUpUrlRetryCount(request.getRetryCount()).showNotification(notificationShown).extra(md5).mimeType(mimeType2).minProgressTimeMsInterval(request.getChunkSize()).maxProgressCount(request.getTimeoutSeconds()).mainThreadListener(request.getDownloadListener()).notificationListener(listener).notificationEventListener(createEventListener(request.getInstallListener())).force(isSettingsSync).autoResumed(request.isPauseAllowed()).showNotificationForAutoResumed(request.isResumeAllowed()).chunkStategy(request.getDownloadQueue()).chunkAdjustCalculator(request.getDownloadExecutor()).needHttpsToHttpRetry(request.isQuiet()).packageName(request.getAppName()).md5(request.getVersionName()).expectFileLength(request.getTimeout()).needRetryDelay(request.isAllowBackground()).retryDelayTimeArray(request.getCookie()).needDefaultHttpServiceBackUp(request.isNotifyEnabled()).needReuseFirstConnection(request.isForceDownload()).needReuseChunkRunnable(request.isSilentInstall()).needIndependentProcess(request.isShowNotification()).enqueueType(request.getEnqueueType()).monitorDepend(request.getInterceptor()).retryDelayTimeCalculator(request.getDownloadHandler()).headConnectionAvailable(request.isResumable()).fileUriProvider(request.getUriProvider()).diskSpaceHandler(request.getDownloadCallback()).needChunkDowngradeRetry(request.isAutoInstall()).notificationClickCallback(request.getInstallHandler()).downloadSetting(request.getExtraJson()).iconUrl(request.getMimeType()).needSDKMonitor(request.isNeedSdkMonitor()).monitorScene(request.getInstallerPackage()).extraMonitorStatus(request.getRangeIndices()).executorGroup(request.getMinSize()).throttleNetSpeed(request.getStartTime()).distinctDirectory(request.isTrackOnly()).taskKey(request.getFileName()).setAutoInstall(request.isDialogDisabled());
            if (downloadTask != null && !request.getInstallCallbacks().isEmpty()) {
                downloadTask.setDownloadCompleteHandlers(request.getInstallCallbacks());
            }
            if (downloadTask != null) {
                // The dialog is shown only when a notification is wanted, smart install is on, the
                // activity is still alive and notifications are turned off. In every other case
                // the download starts at once.
                if (notificationShown && request.isSmartInstall() && request.getActivity() != null && !request.getActivity().isFinishing() && !NotificationPermissionDialog.areNotificationsEnabled2()) {
                    // Copies into local variables so the anonymous callback can capture them.
                    String finalBackupUrl = backupUrl;
                    boolean finalIsFileNameMode = isFileNameMode;
                    // The download starts once the notification permission dialog is answered either way
                    NotifyCallback callback = new NotifyCallback() {
                        @Override
                        public void onConfirm() {
                            Logger.logDebug(TAG, StringDecoder.decode("") + finalBackupUrl);
                            applyDownloadTaskFor(AppDownloadManager.this, downloadTask, eventCallbacks, finalIsFileNameMode);
                        }

                        @Override
                        public void onCancel() {
                            Logger.logDebug(TAG, StringDecoder.decode("") + finalBackupUrl);
                            applyDownloadTaskFor(AppDownloadManager.this, downloadTask, eventCallbacks, finalIsFileNameMode);
                        }
                    };
                    NotificationPermissionDialog.showDialog(request.getActivity(), callback);
                } else {
                    Logger.logDebug(TAG, StringDecoder.decode("") + backupUrl);
                    applyDownloadTask(downloadTask, eventCallbacks, isFileNameMode);
                    downloadTask.getDownloadInfo();
                }
            }

            return downloadId;
        } catch (Throwable throwable) {
            BaseException baseException = new BaseException(1003, DownloadUtils.buildErrorMessage(throwable, StringDecoder.decode("")));
            DownloadMonitorUtils.sendMonitorDepend(request.getInterceptor(), null, baseException, 0);
            Logger.errorMessage(TAG, String.format(StringDecoder.decode(""), throwable));
            return 0;
        }
    }

    /**
     * download() is called before the info is read, so the two values set here land on the task's
     * own DownloadInfo. The redirected flag is set only when true, which
     * findRedirectedDownloadInfo relies on later.
     */
    private void applyDownloadTask(DownloadTask downloadTask, int i, boolean z) {
        if (downloadTask == null) {
            return;
        }
        downloadTask.download();
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.setAntiHijackErrorCode(i);
        }
        if (downloadInfo != null && z) {
            downloadInfo.setSavePathRedirected(z);
        }
    }

    /**
     * Returns null for an empty URL, a null context or any error; otherwise it returns the first
     * record found.
     */
    public DownloadInfo getAppDownloadInfo(Context context, String str) {
        DownloadInfo downloadInfo = null;
        if (TextUtils.isEmpty(str) || context == null) {
            return null;
        }
        try {
            // Looks the download up in each known save directory in turn
            downloadInfo = queryDownloadInfo(context, str, getSaveDir());
            if (downloadInfo == null) {
                downloadInfo = queryDownloadInfo(context, str, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            }
            if (downloadInfo == null) {
                downloadInfo = queryDownloadInfo(context, str, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            }
            if (downloadInfo == null) {
                downloadInfo = queryDownloadInfo(context, str, context.getFilesDir());
            }
            // When nothing matches any directory and this setting is on, it falls back to any
            // record for the URL that has the redirected-path flag.
            boolean useFallback = DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""));
            return (downloadInfo == null && useFallback) ? findRedirectedDownloadInfo(context, str) : downloadInfo;
        } catch (Throwable e) {
            Logger.logDebug(TAG, String.format(StringDecoder.decode(""), e.getMessage()));
            return null;
        }
    }

    /**
     * Returns the first record for the URL with isSavePathRedirected set, or null when there is
     * none or the list is null.
     */
    private DownloadInfo findRedirectedDownloadInfo(Context context, String str) {
        List<DownloadInfo> downloadInfoList = Downloader.getInstance(context).getDownloadInfoList(str);
        if (downloadInfoList != null) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (downloadInfo != null && downloadInfo.isSavePathRedirected()) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * The setting, 60 by default, turns the re-registration off when it is 0 or less, whatever the
     * delay. A positive delay overrides the setting: setting 60 with delay 10 waits 10 seconds,
     * and setting 0 with delay 10 schedules nothing.
     */
    private void scheduleRetry(final int delay) {
        scheduledSeconds = DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 60);
        Logger.logDebug(TAG, StringDecoder.decode("") + scheduledSeconds);
        if (scheduledSeconds <= 0) {
            return;
        }
        if (delay > 0) {
            scheduledSeconds = delay;
        }
        Future previous = retryFuture;
        if (previous != null) {
            try {
                previous.cancel(true);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Re-registers the receivers after the delay
        retryFuture = DownloaderRegistry.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(getLogTag(), StringDecoder.decode(""));
                unregisterReceivers();
                triggerRegisterReceiver(AppDownloadManager.this);
            }
        }, scheduledSeconds, TimeUnit.SECONDS);
    }

    /**
     * Static helpers that let the anonymous classes above reach the instance's private methods and
     * fields.
     */
    public static void triggerRegisterReceiver(AppDownloadManager appDownloadManager) {
        appDownloadManager.registerReceivers();
    }

    public static void applyDownloadTaskFor(AppDownloadManager appDownloadManager, DownloadTask downloadTask, int i, boolean z) {
        appDownloadManager.applyDownloadTask(downloadTask, i, z);
    }

    /**
     * True only when AppInstallUtils.tryInstallDownload returns 1 for the id.
     */
    public static boolean checkDownloadFlag(Context context, int i) {
        return AppInstallUtils.tryInstallDownload(context, i, true) == 1;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static InstallErrorHandler getMonitorCallbackOf(AppDownloadManager appDownloadManager) {
        return appDownloadManager.monitorCallback;
    }

    /**
     * Both filters go to the same receiver, and the second one matches only intents with its data
     * scheme. The flag is set only after both registrations succeed; an exception is printed and
     * leaves the flag false.
     */
    private void registerReceivers() {
        synchronized (this.receiver) {
            if (receiverRegistered) {
                return;
            }
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder.decode(""));
                intentFilter.addAction(StringDecoder.decode(""));
                intentFilter.addAction(StringDecoder.decode(""));
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction(StringDecoder.decode(""));
                intentFilter2.addDataScheme(StringDecoder.decode(""));
                DownloaderRegistry.getAppContext().registerReceiver(this.receiver, intentFilter);
                DownloaderRegistry.getAppContext().registerReceiver(this.receiver, intentFilter2);
                receiverRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.logDebug(TAG, StringDecoder.decode("") + receiverRegistered);
    }

    /**
     * Every retry the library asks for is handed to RetryJobSchedulerService with the same
     * arguments.
     */
    private void registerRetryListener() {
        DownloadRetryManager.setListener(new DownloadRetryManager.OnRetryListener() {
            @Override
            public void onRetry(DownloadInfo downloadInfo, long interval, boolean enabled, int scene) {
                RetryJobSchedulerService.scheduleRetry(downloadInfo, interval, enabled, scene);
            }
        });
    }

    /**
     * When the URL ends with the StringDecoder suffix and the given value is not blank, it returns
     * the fixed StringDecoder value; otherwise it returns the input unchanged.
     */
    public String resolveFileName(String downloadUrl, String mimeType) {
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(StringDecoder.decode(""))) {
            if (!AppInstallUtils.isBlankFileName(mimeType)) {
                mimeType = StringDecoder.decode("");
            }
        }
        return mimeType;
    }

    /**
     * Lists unfinished downloads filtered by the MIME type from StringDecoder.
     */
    public List<DownloadInfo> getUnCompletedDownloads(Context context) {
        return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType(StringDecoder.decode(""));
    }

    /**
     * Does nothing when the setting is 0 or less. registerReceiverIfNeeded already calls
     * scheduleRetry(0), and the scheduleRetry(delay) call here then cancels that one, so a
     * positive delay decides the final timing.
     */
    public void onNetworkChanged(int delay) {
        if (DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 1) <= 0) {
            return;
        }
        registerReceiverIfNeeded();
        scheduleRetry(delay);
    }

    /**
     * Action codes 1 to 5, 7 and 8 pause, -1 and -4 restart, -2 resumes and -3 tries to install.
     * Any other code, such as 0 or 6, does nothing. Each exception is printed and not rethrown.
     */
    public void controlDownload(Context context, int downloadId, int action) {
        switch (action) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                try {
                    Downloader.getInstance(context).pause(downloadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -4:
            case -1:
                try {
                    Downloader.getInstance(context).restart(downloadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -2:
                try {
                    Downloader.getInstance(context).resume(downloadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -3:
                try {
                    AppInstallUtils.tryInstallDownload(context, downloadId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Deprecated
    public void init(Context context, String sourceName, HelperCallback helperCallback, InstallInterceptor settingsCallback, InstallErrorHandler monitorCallback) {
        if (helperCallback != null) {
            this.helperCallback = helperCallback;
        }
        if (settingsCallback != null) {
            this.settingsCallback = settingsCallback;
        }
        if (monitorCallback != null) {
            this.monitorCallback = monitorCallback;
        }
        initialize(context);
    }

    public void setNotificationConfig(DownloadCallback notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setReserveCallback(InstallTaskHandler reserveCallback) {
        this.reserveCallback = reserveCallback;
    }

    public void setReceiverCallback(ReceiverCallback callback) {
        receiverCallback = callback;
    }

    public void setDownloadOptionProvider(DownloadOptionProvider provider) {
        downloadOptionProvider = provider;
    }

    public void setAppInfoProvider(AppInfoProvider provider) {
        appInfoProvider = provider;
    }

    /**
     * The listener is kept by the Downloader instance rather than here, and getWifiStatusListener
     * reads it back from there.
     */
    public void setWifiStatusListener(ReserveWifiStatusListener listener) {
        Downloader.getInstance(DownloaderRegistry.getAppContext()).setReserveWifiStatusListener(listener);
    }

    /**
     * Ignores null or empty paths, so an earlier value is kept. This value is separate from the
     * Downloader's global directory that getSaveDir returns.
     */
    public void setSavePath(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        this.savePath = savePath;
    }

    /**
     * True only when the app setting, which defaults to 1, equals 1.
     */
    public boolean isFeatureEnabled() {
        return DownloadSettings.getAppSettings().optInt(StringDecoder.decode(""), 1) == 1;
    }

    public void setDelayedRestart(boolean delayedRestart) {
        this.delayedRestart = delayedRestart;
    }

    public InstallInterceptor getSettingsCallback() {
        return settingsCallback;
    }

    public List<DownloadInfo> getDownloadingDownloads(Context context) {
        return Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType(StringDecoder.decode(""));
    }

    /**
     * Sets the Downloader's default directory, which getSaveDir then reports and
     * getAppDownloadInfo searches first.
     */
    public void setDefaultSavePath(String savePath) {
        Downloader.getInstance(DownloaderRegistry.getAppContext()).setDefaultSavePath(savePath);
    }

    public InstallErrorHandler getMonitorCallback() {
        return monitorCallback;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setDownloadCache(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public InstallTaskHandler getReserveCallback() {
        return reserveCallback;
    }

    public File getSaveDir() {
        return Downloader.getInstance(DownloaderRegistry.getAppContext()).getGlobalSaveDir();
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Returns at once when the setting is 0 or less. The finally block runs even when the monitor
     * filter is already registered or fails, so every call past that check schedules a
     * re-registration again. The final log line reports receiverRegistered.
     */
    public void registerReceiverIfNeeded() {
        if (DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 1) <= 0) {
            Logger.logDebug(TAG, StringDecoder.decode(""));
            return;
        }
        synchronized (this.receiver) {
            try {
                if (receiverMonitorRegistered) {
                    return;
                }
                try {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(StringDecoder.decode(""));
                    intentFilter.addAction(StringDecoder.decode(""));
                    intentFilter.addDataScheme(StringDecoder.decode(""));
                    DownloaderRegistry.getAppContext().registerReceiver(receiver, intentFilter);
                    receiverMonitorRegistered = true;
                    // receiverCallback hears about the registration only after it succeeds.
                    if (receiverCallback != null) {
                        receiverCallback.onRegistered();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } finally {
                scheduleRetry(0);
            }
        }
        Logger.logDebug(TAG, StringDecoder.decode("") + receiverRegistered);
    }

    /**
     * A single unregisterReceiver call removes the receiver for all its filters. It is attempted
     * only when the main flag is set, and both flags are cleared afterwards even if it throws.
     */
    public void unregisterReceivers() {
        synchronized (this.receiver) {
            try {
                if (receiverRegistered) {
                    DownloaderRegistry.getAppContext().unregisterReceiver(this.receiver);
                    // onUnregistered is called only when the monitor filter had been registered as
                    // well.
                    if (receiverMonitorRegistered && receiverCallback != null) {
                        receiverCallback.onUnregistered();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiverRegistered = false;
            receiverMonitorRegistered = false;
        }
        Logger.logDebug(TAG, StringDecoder.decode(""));
    }

    public BizConfig getBizConfig() {
        return bizConfig;
    }

    public DownloadCallback getNotificationConfig() {
        return notificationConfig;
    }

    public ReserveWifiStatusListener getWifiStatusListener() {
        return Downloader.getInstance(DownloaderRegistry.getAppContext()).getReserveWifiStatusListener();
    }

    public DownloadOptionProvider getDownloadOptionProvider() {
        return downloadOptionProvider;
    }

    /**
     * Kept only for the getter and setter below.
     */
    public DownloadDeleteListener deleteListener;

    public void setDeleteListener(DownloadDeleteListener listener) {
        this.deleteListener = listener;
    }

    public DownloadDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }
}
