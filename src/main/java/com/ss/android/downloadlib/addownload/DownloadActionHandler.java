/*
 * Runs one download tied to an ad model. setDownloadId loads the cached wrapper for an id, and
 * many methods read that wrapper through downloadParams, so it must be called first. On a click,
 * shouldDirectStartDownload and prepareDownload decide whether to hand off, start or ask for
 * permission. startDownload then resolves a save directory, builds a DownloadRequest from the
 * model and settings, and starts it. Engine callbacks return through HandlerDownloadListener as
 * messages with what == 3. handleDownloadMessage and notifyListenersWithInfo turn them into
 * listener callbacks, while handleDownloadStatus and reportDownloadStarted send analytics events.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.DownloadWaitingListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache2.DownloadWaitChecker;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.DownloadMessageHandler;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.analytics.JsonBuilder;
import com.ss.android.downloadlib.analytics.PermissionUtils;
import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.event.AdEventStore;
import com.ss.android.downloadlib.start.DownloadEventHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.DownloadRequest;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-download state (id, cached wrapper, a one-shot status hook and a reported flag), so
 * one instance serves one download at a time.
 */
public class DownloadActionHandler implements DownloadMessageHandler.MessageListener {

    /**
     * Key for analytics events and cache lookups; setDownloadId sets it together with
     * downloadParams.
     */
    public long downloadId;
    /**
     * Model, controller and event config fetched from DownloadCache in setDownloadId; it stays
     * null until then.
     */
    public AdDownloadWrapper downloadParams;
    /**
     * One-shot hook armed by ensureStatusListener. handleDownloadMessage and notifyPendingCallback
     * null it after calling it, so each arming sends at most one status event.
     */
    public DownloadInfoCallback pendingCallback;
    /**
     * Used only by shouldDirectStartDownload, for the compliance dialog and quick-app checks.
     */
    public AdDownloadHandler adHelper;
    /**
     * Guards reportDownloadStarted so its event goes out once, until resetAndNotifyPending clears
     * the flag.
     */
    public boolean statusReported = false;

    public interface DownloadInfoCallback {
        void onDownloadInfo(DownloadInfo info);
    }


    public DownloadActionHandler(AdDownloadHandler adHelper) {
        this.adHelper = adHelper;
    }

    /**
     * Builds one header from the log-extra JSON: a fixed decoded name and the value of one decoded
     * field. Empty input gives null, and malformed JSON is reported to the exception monitor and
     * also gives null. A missing field yields an empty string value, because optString returns ""
     * in that case.
     */
    private NameValue parseLogExtra(String logExtra) {
        try {
            if (!TextUtils.isEmpty(logExtra)) {
                JSONObject logExtraObj = new JSONObject(logExtra);
                return new NameValue(StringDecoder.decode(""),
                        logExtraObj.optString(StringDecoder.decode("")));
            }
            return null;
        } catch (JSONException e) {
            AdGlobals.getExceptionMonitor().reportException(e, StringDecoder.decode(""));
            return null;
        }
    }

    /**
     * Picks the save directory in this order: the model's own file path, then the path of an
     * existing task for the same URL if it can still be reached, then a settings-driven internal
     * or external choice, and finally the library default, which may be null.
     */
    private String resolveSavePath(DownloadSettings downloadSettings) {
        if (!TextUtils.isEmpty(downloadParams.model.getFilePath())) {
            return downloadParams.model.getFilePath();
        }

        DownloadInfo item = AppDownloadManager.getInstance().getAppDownloadInfo(AdGlobals.getContext(),
                downloadParams.model.getDownloadUrl());
        final boolean hasStoragePermission;
        // Below the high SDK level a single permission must be held; at or above it, holding any
        // one of three permissions counts as access.
        if (!AdHelper.isHighSdkVersion()) {
            hasStoragePermission = PermissionUtils.hasPermission(StringDecoder.decode(""));
        }else {
            hasStoragePermission = PermissionUtils.hasPermission(StringDecoder.decode(""))
                    || PermissionUtils.hasPermission(StringDecoder.decode(""))
                    || PermissionUtils.hasPermission(StringDecoder.decode(""));
        }
        String savePath = null;
        String externalPath = getDefaultDownloadDir();
        if (item != null && !TextUtils.isEmpty(item.getSavePath())) {
            savePath = item.getSavePath();
            // A stored path is kept when storage access is held or the path lies under the device
            // data directory, which the app can write without that permission.
            if (hasStoragePermission || savePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                return savePath;
            }
            try {
                // Without permission, a stored path is still usable if it lies under the app's
                // external Downloads directory from getDefaultDownloadDir.
                if (!TextUtils.isEmpty(externalPath) && savePath.startsWith(externalPath)) {
                    return savePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // the old file is not reachable any more, so drop that task
            Downloader.getInstance(DownloaderRegistry.getAppContext()).cancel(item.getId());
        }

        // The event records storage access as 1 when granted and 2 when not; it is sent only when
        // no reusable stored path was found.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt(StringDecoder.decode(""), hasStoragePermission ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), jsonObj, downloadParams);
        String defaultPath = null;
        try {
            // A failure here leaves defaultPath null, so the method itself may return null.
            defaultPath = AppInstallUtils.getDefaultDownloadPath();
        } catch (Exception e2) {
        }
        // Values: 4 means internal files dir; 2 means internal only without permission; 3 means
        // external dir; 1 means external only without permission. Example: setting 2 with
        // permission granted matches neither branch and returns defaultPath. Setting 4 falls
        // through to defaultPath only if the files dir cannot be created.
        int intSetting = SettingsHelper.getIntSetting(downloadSettings);
        if (intSetting != 0) {
            if (intSetting == 4 || (!hasStoragePermission && intSetting == 2)) {
                File internalDir = AdGlobals.getContext().getFilesDir();
                if (!internalDir.exists()) {
                    internalDir.mkdirs();
                }
                if (internalDir.exists()) {
                    return internalDir.getAbsolutePath();
                }
            } else if (((intSetting == 3 || (!hasStoragePermission && intSetting == 1)) && !TextUtils.isEmpty(externalPath))) {
                return externalPath;
            }
        }
        return defaultPath;
    }
    /**
     * Collects status listeners from the map's values, accepting direct instances and soft or weak
     * references whose referent is one. Cleared references and other objects are skipped. The
     * result is a new list, empty for a null or empty map.
     */
    @NonNull
    public static List<DownloadStatusChangeListener> getStatusChangeListeners(Map<Integer, Object> downloadStatusChangeListeners) {
        List<DownloadStatusChangeListener> listeners = new ArrayList<>();
        if (downloadStatusChangeListeners != null && !downloadStatusChangeListeners.isEmpty()) {
            for (Object obj : downloadStatusChangeListeners.values()) {
                if (!(obj instanceof DownloadStatusChangeListener)) {
                    if (obj instanceof SoftReference) {
                        SoftReference<Object> reference = (SoftReference<Object>) obj;
                        if (reference.get() instanceof DownloadStatusChangeListener) {
                            obj = reference.get();
                        } else {
                            continue;
                        }
                    } else if (obj instanceof WeakReference) {
                        WeakReference<Object> reference = (WeakReference<Object>) obj;
                        if (reference.get() instanceof DownloadStatusChangeListener) {
                            obj = reference.get();
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                listeners.add((DownloadStatusChangeListener) obj);
            }
        }
        return listeners;
    }

    /**
     * Same unwrapping as getStatusChangeListeners but for waiting listeners; an object
     * implementing both interfaces appears in both lists.
     */
    @NonNull
    public static List<DownloadWaitingListener> getDownloadCallbacks(Map<Integer, Object> downloadStatusChangeListeners) {
        List<DownloadWaitingListener> listeners = new ArrayList<>();
        if (downloadStatusChangeListeners != null && !downloadStatusChangeListeners.isEmpty()) {
            for (Object obj : downloadStatusChangeListeners.values()) {
                if (!(obj instanceof DownloadWaitingListener)) {
                    if (obj instanceof SoftReference) {
                        SoftReference<Object> reference = (SoftReference<Object>) obj;
                        if (reference.get() instanceof DownloadWaitingListener) {
                            obj = reference.get();
                        } else {
                            continue;
                        }
                    } else if (obj instanceof WeakReference) {
                        WeakReference<Object> reference = (WeakReference<Object>) obj;
                        if (reference.get() instanceof DownloadWaitingListener) {
                            obj = reference.get();
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                listeners.add((DownloadWaitingListener) obj);
            }
        }
        return listeners;
    }

    /**
     * Calls onGranted at once if the first permission is held, or on the high SDK level if any of
     * three others is. Otherwise it requests the first permission and relays the result. A null
     * callback is tolerated on every path.
     */
    private void runWhenNetworkReady(PermissionCallback callback) {
        if (PermissionUtils.hasPermission(StringDecoder.decode(""))) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (AdHelper.isHighSdkVersion() && (PermissionUtils.hasPermission(StringDecoder.decode("")) || PermissionUtils.hasPermission(StringDecoder.decode("")) || PermissionUtils.hasPermission(StringDecoder.decode("")))) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            PermissionUtils.requestPermissions(new String[]{StringDecoder.decode("")}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onDenied(String str) {
                    if (callback != null) {
                        callback.onDenied(str);
                    }
                }
            });
        }
    }

    /**
     * Passed to DownloadHelper.startDownload as the readiness flag: the model needs both a package
     * name and a download URL, and the controller must allow adding to the download manager.
     */
    private boolean isDownloadReady() {
        return hasValidPackageAndUrl() && shouldAddToDownloadManager();
    }

    private boolean hasValidPackageAndUrl() {
        return downloadParams.model != null && !TextUtils.isEmpty(downloadParams.model.getPackageName()) && !TextUtils.isEmpty(downloadParams.model.getDownloadUrl());
    }

    private boolean shouldAddToDownloadManager() {
        return downloadParams.controller.isAddToDownloadManage();
    }

    /**
     * True when the app is not installed yet and a finished file for this task still exists on
     * disk.
     */
    private boolean shouldInstallCompletedFile(DownloadInfo downloadInfo) {
        return !AdHelper.isInstalled(downloadParams.model) && isCompletedDownloadFileValid(downloadInfo);
    }

    /**
     * True when the app is already installed and the controller's link mode counts as a started
     * status.
     */
    private boolean isLinkModeAd() {
        return AdHelper.isInstalled(downloadParams.model) && DownloadHelper.isStartedStatus(downloadParams.controller.getLinkMode());
    }

    /**
     * Returns 0 for a null context; otherwise it returns the task id from
     * DownloadHelper.startDownload. The log-extra header is placed first, and only when a global
     * setting (default 1) equals 1; the model's headers follow, with null entries skipped.
     */
    public int startDownload(Context context, IDownloadListener downloadListener) {
        int id;
        if (context == null) {
            return 0;
        }
        Map<String, String> downloadHeaders = downloadParams.model.getHeaders();
        ArrayList<NameValue> headerList = new ArrayList<>();
        if (AdGlobals.getSettings().optInt(StringDecoder.decode(""), 1) == 1 && !TextUtils.isEmpty(downloadParams.model.getLogExtra())) {
            NameValue logNameValue = parseLogExtra(this.downloadParams.model.getLogExtra());
            if (logNameValue != null) {
                headerList.add(logNameValue);
            }
        }

        if (downloadHeaders != null) {
            for (Map.Entry<String, String> entry : downloadHeaders.entrySet()) {
                if (entry != null) {
                    headerList.add(new NameValue(entry.getKey(), entry.getValue()));
                }
            }
        }

        // Packs model id, notification jump URL, toast flag and model type into one JSON string,
        // which is given to the builder through setMd5.
        String extraInfo = JsonBuilder.buildJsonObject(String.valueOf(downloadParams.model.getId()),
                downloadParams.model.getNotificationJumpUrl(),
                downloadParams.model.isShowToast(), String.valueOf(downloadParams.model.getModelType()));
        DownloadSettings downloadSettings = SettingsHelper.getSettingsFromModel(downloadParams.model);
        JSONObject modelSettings = SettingsHelper.getModelSettings(downloadParams.model);

        // When the controller disables AH, modelSettings is replaced by AdHelper.copyJson's result
        // before a decoded key in it is set to an empty JSONArray.
        if (!this.downloadParams.controller.enableAH()) {
            modelSettings = AdHelper.copyJson(modelSettings);
            AdHelper.put(modelSettings, StringDecoder.decode(""),
                    new JSONArray());
        }

        // Ad and app models always use executor group 4, which reaches the request through
        // setMinSize.
        int executorGroup = downloadParams.model.getExecutorGroup();
        if (downloadParams.model.isAd() || DownloadHelper.isAppModel(downloadParams.model)) {
            executorGroup = 4;
        }
        String resolvedPath = resolveSavePath(downloadSettings);
        // This id depends on both URL and resolved path, so the same URL in another directory
        // gives another id. It is used only to find an existing task here and is replaced by the
        // id returned at the end.
        id = DownloaderRegistry.generateTaskIdByKey(downloadParams.model.getDownloadUrl(), resolvedPath);
        DownloadInfo existingItem = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(id);
        // For model type 3 with an existing task, the first-download flag is set again, so the
        // start branch of handleDownloadMessage runs handleFirstDownload once more.
        if (!(existingItem == null || 3 != downloadParams.model.getModelType())) {
            existingItem.setFirstDownload(true);
        }
        // Each settings lookup below falls back to its given default (thread count 5, auto-install
        // 1, the rest 0) when the key is absent.
        DownloadRequest builder = new DownloadRequest(context,
                this.downloadParams.model.getDownloadUrl())
                .setBackupUrls(this.downloadParams.model.getBackupUrls())
                .setUrl(this.downloadParams.model.getName())
                .setMd5(extraInfo)
                .setDownloadInfos(headerList)
                .setEnabled(this.downloadParams.model.isShowNotification())
                .setDebug(this.downloadParams.model.isNeedWifi())
                .setTitle(this.downloadParams.model.getFileName())
                .setPackageName(resolvedPath)
                .setMimeType(this.downloadParams.model.getAppIcon())
                .setVersionName(this.downloadParams.model.getMd5())
                .setInstallerPackage(this.downloadParams.model.getSdkMonitorScene())
                .setTimeout(this.downloadParams.model.getExpectFileLength())
                .setDownloadListener(downloadListener)
                .setShowNotification(this.downloadParams.model.needIndependentProcess() || downloadSettings.getInt(StringDecoder.decode(""), 0) == 1)
                .setUriProvider(this.downloadParams.model.getDownloadFileUriProvider())
                .setForceInstall(this.downloadParams.model.autoInstallWithoutNotification())
                .setAppName(this.downloadParams.model.getPackageName())
                .setChunkSize(1000).setTimeoutSeconds(100)
                .setExtraJson(modelSettings).setNotifyEnabled(true)
                .setForceDownload(true)
                .setThreadCount(downloadSettings.getInt(StringDecoder.decode(""), 5))
                .setRetryCount(downloadSettings.getInt(StringDecoder.decode(""), 0))
                .setForceDownload(true)
                .setResumable(downloadSettings.getInt(StringDecoder.decode(""), 0) == 1)
                .setQuiet(downloadSettings.getInt(StringDecoder.decode(""), 0) == 1)
                .setAutoInstall(downloadSettings.getInt(StringDecoder.decode(""), 1) == 1)
                .setAllowBackground(downloadSettings.getInt(StringDecoder.decode(""), 0) == 1)
                .setCookie(downloadSettings.getString(StringDecoder.decode("")))
                .setSilentInstall(downloadSettings.getInt(StringDecoder.decode(""), 0) == 1)
                .setMinSize(executorGroup)
                .setDialogDisabled(this.downloadParams.model.isAutoInstall())
                .setTrackOnly(this.downloadParams.model.distinctDir());
        // The request's user agent is a decoded default unless the model's getMimeType value is
        // non-empty.
        String userAgent = StringDecoder.decode("");
        if (!TextUtils.isEmpty(this.downloadParams.model.getMimeType())) {
            userAgent = this.downloadParams.model.getMimeType();
        }
        builder.setUserAgent(userAgent);
        // This setting overrides the model values set above: setEnabled becomes false and
        // setForceInstall becomes true.
        if (downloadSettings.getInt(StringDecoder.decode(""), 0) == 1) {
            builder.setEnabled(false);
            builder.setForceInstall(true);
        }
        DownloadWaitChecker downloadWaitChecker = null;
        // The wait checker learns its task id only after the start call returns, so setDownloadId
        // on it has to follow DownloadHelper.startDownload.
        if (downloadSettings.getInt(StringDecoder.decode(""), 0) == 1) {
            downloadWaitChecker = new DownloadWaitChecker();
            builder.setDownloadCallback(downloadWaitChecker);
        }
        // An AdDownloadModel with a task key uses that key as the file name.
        if ((downloadParams.model instanceof AdDownloadModel)
                && !TextUtils.isEmpty(((AdDownloadModel) downloadParams.model).getTaskKey())) {
            builder.setFileName(((AdDownloadModel) downloadParams.model).getTaskKey());
        }
        id = DownloadHelper.startDownload(downloadParams, isDownloadReady(), builder);
        if (downloadWaitChecker != null) {
            downloadWaitChecker.setDownloadId(id);
        }
        return id;
    }

    @Override
    public void onMessage(Message msg) {
    }

    /**
     * Arms the hook only if none is pending, so repeated calls keep the first one. Its call sends
     * a status event with code 2 for this handler's current downloadId.
     */
    public void ensureStatusListener() {
        if (pendingCallback == null) {
            pendingCallback = new DownloadInfoCallback() {
                @Override
                public void onDownloadInfo(DownloadInfo info) {
                    AdEventLogger.getInstance().sendDownloadStatusEvent(getDownloadId(DownloadActionHandler.this), 2, info);
                }
            };
        }
    }

    /**
     * Static accessor used by the anonymous callbacks to read downloadId from the enclosing
     * instance.
     */
    public static long getDownloadId(DownloadActionHandler invoker) {
        return invoker.downloadId;
    }

    /**
     * Status -3 is the code this class pairs with success (onSuccessed, onDownloadFinished); the
     * file must also still exist at its save path under its name.
     */
    private boolean isCompletedDownloadFileValid(DownloadInfo downloadInfo) {
        return downloadInfo != null && downloadInfo.getStatus() == -3 && DownloadUtils.fileExists(downloadInfo.getSavePath(), downloadInfo.getName());
    }

    /**
     * Replaces the cached wrapper for the new id. An empty bundle is only logged as a warning and
     * kept, so later calls see its empty fields.
     */
    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
        this.downloadParams = DownloadCache.getInstance().getDownloadBundle(downloadId);
        if (this.downloadParams.isEmpty()) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
        }
    }

    /**
     * Only messages with what == 3 are processed. Progress is integer percent: 2500 of 10000 bytes
     * gives 25. When total is 0 or less, progress stays 0 and the pending hook fires only if a
     * decoded default setting is true.
     */
    public void handleDownloadMessage(Message msg, DownloadShortInfo shortInfo, Map<Integer, Object> listenersMap) {
        if (msg != null && msg.what == 3) {
            DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
            // arg1 == 2 is sent when the download starts
            if (msg.arg1 == 2) {
                if (downloadInfo.getIsFirstDownload()) {
                    DownloadCompleteHandler.getInstance().handleFirstDownload(downloadParams.model,
                            downloadParams.controller, downloadParams.eventConfig);
                    downloadInfo.setFirstDownload(false);
                }
                AdEventLogger.getInstance().onDownloadStart(downloadInfo);
            }
            // shortInfo is refreshed before any listener call so every listener sees the same
            // current values.
            shortInfo.updateFromNewDownloadInfo(downloadInfo);
            DownloadProgressCalculator.adjustShortInfo(shortInfo);
            // Listeners are chosen by the mapped result. 3 is terminal, split by raw status: -4
            // idle, -1 failed, -3 installed or finished. 1 is active, except raw 11, which goes to
            // waiting listeners. 2 is paused. Any other result triggers no callback.
            int status = AppInstallUtils.mapStatusToResult(downloadInfo.getStatus());
            long totalBytes = downloadInfo.getTotalBytes();
            int progress = 0;
            if (totalBytes > 0) {
                progress = (int) ((downloadInfo.getCurBytes() * 100) / totalBytes);
            }

            if (totalBytes > 0 || DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
                if (this.pendingCallback != null) {
                    this.pendingCallback.onDownloadInfo(downloadInfo);
                    this.pendingCallback = null;
                }
            }

            for (DownloadStatusChangeListener dl : getStatusChangeListeners(listenersMap)) {
                switch (status) {
                    case 3:
                        if (downloadInfo.getStatus() == -4) {
                            dl.onIdle();
                            break;
                        } else if (downloadInfo.getStatus() == -1) {
                            dl.onDownloadFailed(shortInfo);
                            break;
                        } else if (downloadInfo.getStatus() == -3) {
                            if (AdHelper.isInstalled(downloadParams.model)) {
                                dl.onInstalled(shortInfo);
                                break;
                            }
                            dl.onDownloadFinished(shortInfo);
                            break;
                        }
                        break;
                    case 1:
                        if (downloadInfo.getStatus() != 11) {
                            dl.onDownloadActive(shortInfo, DownloadProgressCalculator.adjustProgress(downloadInfo.getId(), progress));
                            break;
                        } else {
                            // This loop sits inside the status-listener loop: with N status
                            // listeners each waiting listener gets N calls, and with no status
                            // listeners it gets none.
                            for (DownloadWaitingListener callback : getDownloadCallbacks(listenersMap)) {
                                callback.onDownloadWaiting(downloadInfo);
                            }
                            break;
                        }
                    case 2:
                        dl.onDownloadPaused(shortInfo, DownloadProgressCalculator.adjustProgress(downloadInfo.getId(), progress));
                        break;

                }
            }
        }
    }

    /**
     * Direct download applies only when the controller's download mode is 2, and either mode is 2
     * or mode is 1 with a decoded global setting equal to 1.
     */
    public boolean shouldUseDirectDownload(int mode) {
        if (downloadParams.controller.getDownloadMode() == 2 && mode == 2) {
            return true;
        }
        return downloadParams.controller.getDownloadMode() == 2 && mode == 1 && AdGlobals.getSettings().optInt(StringDecoder.decode(""), 0) == 1;
    }

    /**
     * Requires a ROM match from RomDetector, the direct-download rule above, and the app not yet
     * installed.
     */
    public boolean canUseSdkDownload(int mode, DownloadModel downloadModel) {
        return RomDetector.isRomMatchOther()
                && shouldUseDirectDownload(mode)
                && !AdHelper.isInstalled(downloadModel);
    }

    /**
     * Returns true when this method took the click. Installed app: cancel its notification and
     * return the deep-link result. Direct download allowed, package known and a global flag not 1:
     * true if the handoff succeeded, else the compliance-dialog result. Otherwise only a
     * self-click in mode 4 without a usable quick app is taken, via handleAfterCheck.
     */
    public boolean shouldDirectStartDownload(Context context, int mode, boolean fromSelfClick) {
        if (AdHelper.isInstalled(downloadParams.model)) {
            AdDownloadInfo model = DownloadCache.getInstance().getAdModel(downloadParams.id);
            if (model != null) {
                DownloadNotificationManager.getInstance().removeAndCancel(model.getModelType());
            }
            return DownloadEventHandler.handleDeepLink(this.downloadParams);
        } else if (shouldUseDirectDownload(mode)
                && !TextUtils.isEmpty(downloadParams.model.getPackageName())
                && AdGlobals.getSettings().optInt(StringDecoder.decode("")) != 1) {
            if (!DownloadEventHandler.handleDownloadDirect(this.downloadParams, mode)) {
                return adHelper.isComplianceDialogShowing() && adHelper.showComplianceDialog(true);
            }

            return true;
        } else if (!fromSelfClick || downloadParams.controller.getDownloadMode() != 4 || adHelper.canOpenQuickApp()) {
            return false;
        } else {
            adHelper.handleAfterCheck(true);
            return true;
        }
    }

    /**
     * Silent only when the click did not come from the user's own view and the controller's
     * download mode is 1.
     */
    public boolean isSilentDownloadMode(boolean fromSelfClick) {
        return !fromSelfClick && downloadParams.controller.getDownloadMode() == 1;
    }

    /**
     * Returns the app's external Downloads directory, creating it if needed. It returns null when
     * external storage is unavailable (getExternalFilesDir gives null) or the directory cannot be
     * created.
     */
    @Nullable
    public String getDefaultDownloadDir() {
        File dir = AdGlobals.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                return dir.getAbsolutePath();
            }
            return null;
        }
        return null;
    }

    /**
     * Fires the one-shot hook with the given info, which may be null, then disarms it.
     */
    public void notifyPendingCallback(@Nullable DownloadInfo downloadInfo) {
        if (pendingCallback != null) {
            pendingCallback.onDownloadInfo(downloadInfo);
            pendingCallback = null;
        }
    }

    /**
     * Clears statusReported before firing the hook, so the next reportDownloadStarted call sends
     * its event again.
     */
    public void resetAndNotifyPending(DownloadInfo downloadInfo) {
        statusReported = false;
        notifyPendingCallback(downloadInfo);
    }

    /**
     * For ad models, sends one event with status 1 when the target file path counts as external,
     * and 2 otherwise, including when info is null.
     */
    public void reportDownloadStarted(DownloadInfo downloadInfo) {
        if (DownloadHelper.isAdModel(this.downloadParams.model) && !statusReported) {
            int status = downloadInfo != null && AdHelper.isExternalPath(downloadInfo.getTargetFilePath())
                    ? 1
                    : 2;
            AdEventLogger.getInstance().sendEventWithStatus(StringDecoder.decode(""), status, this.downloadParams);
            statusReported = true;
        }
    }

    /**
     * A model path under the data directory, or under the parent of the external cache directory,
     * needs no permission, so onGranted runs at once. If getExternalCacheDir returns null the call
     * throws, the exception is ignored, and the permission flow runs instead.
     */
    public void prepareDownload(@NonNull PermissionCallback downloadCallback) {
        if (!TextUtils.isEmpty(downloadParams.model.getFilePath())) {
            String filePath = downloadParams.model.getFilePath();
            if (filePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                downloadCallback.onGranted();
                return;
            }

            try {
                if (filePath.startsWith(AdGlobals.getContext().getExternalCacheDir().getParent())) {
                    downloadCallback.onGranted();
                    return;
                }
            } catch (Exception ignored) {
            }
        }

        // On denial, a toast is shown and a click event with code 1 is sent before the denial is
        // forwarded to the caller.
        runWhenNetworkReady(new PermissionCallback() {
            @Override
            public void onGranted() {
                downloadCallback.onGranted();
            }

            @Override
            public void onDenied(String packageName) {
                AdGlobals.getDialogFactory().showToast(1,
                        AdGlobals.getContext(), downloadParams.model,
                        StringDecoder.decode(""), null, 1);
                AdEventLogger.getInstance().sendDefaultClickEvent(getDownloadId(DownloadActionHandler.this), 1);
                downloadCallback.onDenied(packageName);
            }
        });
    }

    /**
     * Installable when either the installed link-mode check or the completed-file check passes.
     */
    public boolean isInstallable(DownloadInfo downloadInfo) {
        return isLinkModeAd() || shouldInstallCompletedFile(downloadInfo);
    }

    /**
     * Gives every listener the callback for info's raw status. Null info or shortInfo makes every
     * listener idle. Progress is integer percent, clamped at 0 and left at 0 if the division
     * throws. Example: status 0 with the app installed forces shortInfo.status to -3 and calls
     * onInstalled.
     */
    public void notifyListenersWithInfo(DownloadInfo info, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners) {
        if (listeners.isEmpty()) {
            return;
        }

        if (info != null && shortInfo != null) {
            int progress = 0;
            try {
                if (info.getTotalBytes() > 0) {
                    progress = (int) ((info.getCurBytes() * 100) / info.getTotalBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progress < 0) {
                progress = 0;
            }

            shortInfo.updateFromNewDownloadInfo(info);
            DownloadProgressCalculator.adjustShortInfo(shortInfo);
            for (DownloadStatusChangeListener listener : listeners) {
                switch (info.getStatus()) {
                    case -4:
                    case 0:
                        if (AdHelper.isInstalled(downloadParams.model)) {
                            shortInfo.status = -3;
                            listener.onInstalled(shortInfo);
                        } else {
                            listener.onIdle();
                        }
                        break;
                    case -3:
                        if (!AdHelper.isInstalled(downloadParams.model)) {
                            listener.onDownloadFinished(shortInfo);
                            break;
                        }
                        listener.onInstalled(shortInfo);
                        break;
                    case -2:
                        listener.onDownloadPaused(shortInfo, DownloadProgressCalculator.adjustProgress(info.getId(), progress));
                        break;
                    case -1:
                        listener.onDownloadFailed(shortInfo);
                        break;
                    case 11:
                        if (listener instanceof DownloadWaitingListener) {
                            ((DownloadWaitingListener) listener).onDownloadWaiting(info);
                            break;
                        }
                        // other listeners treat it as an active download
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        listener.onDownloadActive(shortInfo, DownloadProgressCalculator.adjustProgress(info.getId(), progress));
                        break;
                    default:
                        break;
                }
            }
        } else {
            for (DownloadStatusChangeListener listener : listeners) {
                listener.onIdle();
            }
        }
    }

    /**
     * Ignores a null model and a missing info or an id of 0. A click event with code 2 goes out
     * for failed or canceled tasks, for ad models, and for sampled self-clicks on paused or
     * finished tasks.
     */
    public void handleDownloadStatus(DownloadInfo info, boolean fromSelfClick) {
        if (downloadParams.model == null) {
            return;
        }
        if (info == null || info.getId() == 0) {
            return;
        }
        int status = info.getStatus();
        if (status == -1 || status == -4
                || DownloadHelper.isAdModel(downloadParams.model)
                || (fromSelfClick && AdEventStore.getInstance().isLogSampled() && (status == -2 || status == -3))) {
            AdEventLogger.getInstance().sendClickEvent(this.downloadId, 2);
        }
        // Per status: canceled or failed arms the hook and caches an AdDownloadInfo. Paused sends
        // status code 4, and finished sends code 5 unless the app is installed. Both add a click
        // event on a self-click when logging is on and no event is stored for this id and log
        // extra. Active states send code 3.
        switch (status) {
            case -4:
            case -1:
                ensureStatusListener();
                DownloadCache.getInstance().putAdModel(new AdDownloadInfo(downloadParams.model,
                        downloadParams.eventConfig, downloadParams.controller, info.getId()));
                break;
            case -2:
                AdEventLogger.getInstance().sendDownloadStatusEvent(downloadId, 4, info);
                if (fromSelfClick && AdEventStore.getInstance().isLogEnabled() && !AdEventStore.getInstance().hasEvent(downloadId, downloadParams.model.getLogExtra())) {
                    AdEventLogger.getInstance().sendClickEvent(this.downloadId, 2);
                }
                break;
            case -3:
                if (AdHelper.isInstalled(this.downloadParams.model)) {
                    DownloadLogger.getInstance().info(StringDecoder.decode(""));
                    break;
                }
                AdEventLogger.getInstance().sendDownloadStatusEvent(this.downloadId, 5, info);
                if (fromSelfClick && AdEventStore.getInstance().isLogEnabled() && !AdEventStore.getInstance().hasEvent(this.downloadId, downloadParams.model.getLogExtra())) {
                    AdEventLogger.getInstance().sendClickEvent(this.downloadId, 2);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                AdEventLogger.getInstance().sendDownloadStatusEvent(this.downloadId, 3, info);
                break;
        }
    }

    /**
     * Turns engine callbacks into handler messages so the processing above runs on the handler's
     * thread. arg1 carries a code per event: 11 waiting, -4 canceled, -1 failed, -2 paused, 1
     * prepare, 4 progress, 2 start, -3 success.
     */
    public static class HandlerDownloadListener implements IDownloadListener {
        public DownloadMessageHandler handler;

        public HandlerDownloadListener(DownloadMessageHandler handler) {
            this.handler = handler;
        }

        // forwards the status to the handler as a message with what == 3
        private void sendStatusMessage(DownloadInfo info, int status) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = info;
            message.arg1 = status;
            handler.sendMessage(message);
        }

        @Override
        public void onDownloadWaiting(DownloadInfo info) {
            sendStatusMessage(info, 11);
        }

        @Override
        public void onCanceled(DownloadInfo info) {
            sendStatusMessage(info, -4);
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            // Only the info is forwarded; the exception itself is not included in the message.
            sendStatusMessage(info, -1);
        }

        @Override
        public void onPause(DownloadInfo info) {
            sendStatusMessage(info, -2);
        }

        @Override
        public void onPrepare(DownloadInfo info) {
            sendStatusMessage(info, 1);
        }

        @Override
        public void onProgress(DownloadInfo info) {
            sendStatusMessage(info, 4);
        }

        @Override
        public void onStart(DownloadInfo info) {
            sendStatusMessage(info, 2);
        }

        @Override
        public void onSuccessed(DownloadInfo info) {
            sendStatusMessage(info, -3);
        }
    }
}
