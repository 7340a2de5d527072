/*
 * Tracks ad-driven app downloads from the moment a download is bound to an ad model, through
 * completion and installation, to expiry, and reports each stage as an analytics event. The
 * singleton receives install-permission results, foreground and background switches, and
 * download-complete notices. Foreground and background changes trigger a throttled AdCheckTask
 * that walks every cached ad model and removes the expired ones. bindAdModel moves a model from
 * status 1 to 2 and starts an APK digest that checkInstallState later compares with the installed
 * package, and reportInstalledAd uses isShown so the install event goes out at most once per
 * model. scheduleDelayedTask arms a DelayedCheckTask whose result depends on whether
 * cancelPendingTask stamped it before it ran, and a check that sent an event chains into
 * handleDelayedEvent through scheduleCheck.
 */
package com.ss.android.downloadlib;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.AdManagerApi;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.addownload.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadRetryScheduler;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.downloadlib.addownload.cache.InstalledAppCache;
import com.ss.android.downloadlib.addownload.cache2.DownloadTimeTracker;
import com.ss.android.downloadlib.addownload.install.DownloadDialogManager;
import com.ss.android.downloadlib.addownload.timeout.InstallTimeoutTracker;
import com.ss.android.downloadlib.analytics.AdEventJson;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.IntentHook;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.analytics.TraceLogger;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.listener.DownloadHelper;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.downloadlib.start.DownloadCheckCallback;
import com.ss.android.downloadlib.start.DownloadEventHandler;
import com.ss.android.downloadlib.start.DownloadFlow;
import com.ss.android.downloadlib.start.ForegroundCallback;
import com.ss.android.downloadlib.start.ForegroundDelayHelper;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.DownloadJsonInfo;
import com.ss.android.socialbase.appdownloader.InstallPermissionHelper;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.app.AppForegroundTracker;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetworkManager;
import com.ss.android.socialbase.downloader.constants.NetworkType;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the public ad manager API and three callback interfaces, so one object receives
 * install results, foreground changes and completion notices; the constructor registers it for the
 * first two itself.
 */
public class DownloadAdManager implements AdManagerApi,
        InstallPermissionHelper.InstallResultCallback,
        AppForegroundTracker.ForegroundListener, com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler {
    /**
     * Tag passed to every Logger and TraceLogger call in this class; it is public and mutable, so
     * any assignment elsewhere changes all of them at once.
     */
    public static String logTag = "";
    /**
     * Wall-clock time of the last onScheduleCheck call that actually scheduled a check; it is 0
     * until then, which is how the first accepted call picks the longer 8,000 ms delay.
     */
    public long lastRequestTime;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public volatile static DownloadAdManager instance = null;
    /**
     * Most recent DelayedCheckTask armed by scheduleDelayedTask; cancelPendingTask stamps its
     * finish time and clears this field.
     */
    public DelayedCheckTask pendingTask;

    /**
     * Each construction registers this object as the install-result callback and as a foreground
     * listener; getInstance constructs at most one, which keeps these registrations to one.
     */
    public DownloadAdManager() {
        InstallPermissionHelper.setCallback(this);
        AppForegroundTracker.getInstance().addListener(this);
    }

    /**
     * The unsynchronized first read keeps later calls lock-free, and the second check inside the
     * lock stops two racing threads from each building an instance.
     */
    public static DownloadAdManager getInstance() {
        if (instance == null) {
            synchronized (DownloadAdManager.class) {
                if (instance == null) {
                    instance = new DownloadAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first entry in list order whose recorded package name equals packageName or,
     * failing that for the same entry, whose target file AdHelper.isPackageFile accepts for that
     * package; null entries are skipped, and a null or empty list or an empty name returns null at
     * once.
     */
    @Nullable
    public static DownloadInfo findDownloadInfo(List<DownloadInfo> downloadInfos, String packageName) {
        if (downloadInfos == null || downloadInfos.isEmpty() || TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (DownloadInfo info : downloadInfos) {
            if (info == null) {
                continue;
            }
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
            String targetFilePath = info.getTargetFilePath();
            if (AdHelper.isPackageFile(AdGlobals.getContext(), targetFilePath, packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Binds an ad model to a download once: only a model in status 1 goes on, and it leaves in
     * status 2, so a repeated call for the same model stops at the status check. Being static
     * synchronized, binders on all threads run one at a time while the per-URL model map is
     * updated and saved. A null download or model logs a warning and stops.
     */
    @WorkerThread
    public static synchronized void bindAdModel(
            DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        if (downloadInfo == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }
        if (adInfo == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }
        if (adInfo.getStatus() != 1) {
            return;
        }
        DownloadHelper.getInstance().retryDownloadWithDelay(adInfo);
        // The package parsed from the saved APK wins over the download's recorded name when the
        // two differ; see resolvePackageName.
        final String packageName = resolvePackageName(downloadInfo, adInfo);
        DownloadCache.getInstance().setAdPackageName(downloadInfo.getUrl(), packageName);
        // The returned map holds the models already cached for this URL; the current model is put
        // under its id and the whole set is persisted, so a model seen before is replaced rather
        // than added twice.
        Map<Long, AdDownloadInfo> models =
                DownloadCache.getInstance().updateAdModelsByUrl(downloadInfo.getUrl(), packageName);
        // Create time is reset here, and checkExpiredAds measures a status-2 model's age from this
        // value.
        adInfo.setCreateTime(System.currentTimeMillis());
        adInfo.setStatus(2);
        adInfo.setPackageName2(packageName);
        models.put(adInfo.getId(), adInfo);
        DownloadStorage.getInstance().saveAdModels(models.values());

        // Runs after the status change and the save, so the start event goes out only for the call
        // that performed the 1-to-2 transition.
        DownloadAdManager.reportDownloadStart(adInfo);

        DownloadCompleteHandler.getInstance().registerCompletion(downloadInfo, packageName);

        // The remaining steps run only for downloads whose MIME type equals the decoded value.
        if (StringDecoder.decode("").equals(downloadInfo.getMimeType())) {
            // Either setting at 1 counts as enabled, and both default to 1; a retry is scheduled
            // only when the per-ad value and the global value both differ from 1. Example: per-ad
            // 0 and global 1 gives true, so no retry is scheduled.
            final boolean autoInstallWithoutNotify =
                    SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode(""), 1) == 1
                            || AdGlobals.getSettings().optInt(StringDecoder.decode(""), 1) == 1;
            if (!autoInstallWithoutNotify) {
                DownloadRetryScheduler.getInstance().scheduleDownloadRetry(adInfo);
            }
            // Starts the background digest of the downloaded file, which checkInstallState reads
            // back later under this model's id.
            getInstance().saveApkMd5(downloadInfo, adInfo);

            if (adInfo.isEnableAppTrace()) {
                DownloadDialogManager.getInstance().updateRecord(downloadInfo.getId(),
                        adInfo.getId(),
                        adInfo.getExtraValue(),
                        packageName,
                        downloadInfo.getTitle(),
                        adInfo.getLogExtra(),
                        downloadInfo.getTargetFilePath());
            }
            InstallTimeoutTracker.startEventTimeout(downloadInfo, adInfo.getId(),
                    adInfo.getLogExtra(), packageName);
        }
    }

    /**
     * 上报下载开始的事件，携带下载的设置、原因等
     */
    public static void reportDownloadStart(AdDownloadInfo adModel) {
        // A null model sends nothing.
        if (adModel == null) {
            return;
        }
        // The source is captured, then cleared and saved before sending, so a source is reported
        // only with the first start event after it was set; an empty source is sent as an empty
        // string.
        String eventSource = TextUtils.isEmpty(adModel.getEventSource()) ?
                "" : adModel.getEventSource();
        // The download is looked up by the model's getModelType value and may be null;
        // fillDownloadInfo then adds nothing and the reserve-wifi flag is written as 0.
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).
                getDownloadInfo(adModel.getModelType());
        adModel.setEventSource("");
        DownloadStorage.getInstance().saveAdModel(adModel);
        JSONObject extraJson = fillDownloadInfo(new JSONObject(), downloadInfo);
        try {
            JSONObject jsonObject = extraJson;
            jsonObject.putOpt(StringDecoder.decode(""), eventSource);
            jsonObject = extraJson;
            jsonObject.putOpt(StringDecoder.decode(""), downloadInfo != null && downloadInfo.isDownloadFromReserveWifi() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdDownloadInfo adModelByInfo = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
        AdEventJson.putInstalledApps(extraJson, adModel.getModelType());
        // Everything in this block sits under one Throwable catch, so a null downloadInfo or
        // adModelByInfo stops it at the first dereference and the event is still sent with the
        // fields added up to that point.
        try {
            extraJson.put(StringDecoder.decode(""), adModelByInfo.getRetryCount());
            extraJson.put(StringDecoder.decode(""), RomDetector.isPrimarySupportedRom() ? 1 : 2);
            // Written only when both lengths are positive; example: expected 105,000,000 and total
            // 100,000,000 bytes give 5,000,000.
            if (downloadInfo.getExpectFileLength() > 0 && downloadInfo.getTotalBytes() > 0) {
                long tempFileLength = downloadInfo.getExpectFileLength() - downloadInfo.getTotalBytes();
                extraJson.put(StringDecoder.decode(""), tempFileLength);
            }
            extraJson.put(StringDecoder.decode(""), downloadInfo.getTTMd5CheckStatus());
            // Flags in this payload use 1 for true and 2 for false.
            extraJson.put(StringDecoder.decode(""), adModelByInfo.isWaiting.get() ? 1 : 2);
            extraJson.put(StringDecoder.decode(""), adModelByInfo.isEnableFinishNotify() ? 1 : 2);
            AdEventJson.putModelFlags(adModelByInfo, extraJson);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        AdEventLogger.getInstance().sendAdEventWithDetails(
                StringDecoder.decode(""),
                extraJson, adModel);
    }

    /**
     * Throttles checks to one per two minutes: a call within 120,000 ms of the last accepted one
     * is dropped, the first accepted call waits 8,000 ms and later ones 2,000 ms. Example: calls
     * at 0 s, 60 s and 130 s run checks at 8 s and 132 s, and the 60 s call is ignored. The
     * timestamp moves only when a task is scheduled.
     */
    @Override
    public void onScheduleCheck(int mode) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastRequestTime < 120000L) {
            return;
        }
        long delayMs = (lastRequestTime > 0L) ? 2000L : 8000L;
        // The mode reaches checkExpiredAds, which passes it on as the finish count of any expiry
        // event.
        TaskScheduler.getInstance().schedule(new AdCheckTask(mode), delayMs);
        this.lastRequestTime = currentTimeMillis;
    }

    /**
     * Runs from scheduleCheck after a delay and reports at most one matching entry from
     * InstalledAppCache, such as a package that handleDownloadEvent stored when no ad model
     * matched it. Models already installed or already shown are skipped without an event.
     */
    public void handleDelayedEvent(final long modelId) {
        try {
            AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAdModel(modelId);
            if (adDownloadInfo == null || AdHelper.isInstalled(adDownloadInfo)) {
                return;
            }
            if (adDownloadInfo.isShown.get()) {
                return;
            }
            // findBestMatch returns an entry with a score; when it finds nothing,
            // findMatchingEntry is tried and the score stays -1, which selects the other event key
            // below.
            Pair<InstalledAppCache.CachedPackage, Integer> pair = InstalledAppCache.getInstance().findBestMatch(
                    adDownloadInfo);
            InstalledAppCache.CachedPackage cachedPackage = null;
            int result = -1;
            if (pair != null) {
                cachedPackage = pair.first;
                result = pair.second;
            } else {
                cachedPackage = InstalledAppCache.getInstance().findMatchingEntry(adDownloadInfo);
            }
            if (cachedPackage == null) {
                return;
            }
            // The entry is removed before reporting, so a later run cannot report the same package
            // again.
            InstalledAppCache.getInstance().removePackage(cachedPackage.packageName);
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decode(""), cachedPackage.appLabel);
            extra.put(StringDecoder.decode(""), cachedPackage.packageName);
            final String eventKey;
            // A score, and the installed-app list with it, are sent only with the best-match
            // event; the fallback match sends label and package name only.
            if (result != -1) {
                extra.put(StringDecoder.decode(""), result);
                AdEventJson.putInstalledApps(extra, adDownloadInfo.getModelType());
                eventKey = StringDecoder.decode("");
            } else {
                eventKey = StringDecoder.decode("");
            }
            AdEventLogger.getInstance().sendAdEventWithDetails(eventKey, extra, adDownloadInfo);
        } catch (Throwable e) {
            // Any failure, JSON errors included, is logged and ends the attempt without
            // rethrowing.
            DownloadLogger.getInstance().warn(e, StringDecoder.decode(""));
        }
    }

    /**
     * Schedules handleDelayedEvent for modelId on TaskScheduler; DelayedCheckTask.run calls it
     * after a check that sent an event.
     */
    public void scheduleCheck(final long modelId, int modelType) {
        // Delay comes from the settings for modelType, default 900,000 ms (15 minutes); a negative
        // value turns the follow-up off, and anything under 300,000 ms (5 minutes) is raised to
        // it. Example: a setting of 60,000 schedules the run after 300,000 ms.
        final long pollDelay =
                DownloadSettings.getInstance(modelType).
                        getLong(StringDecoder.decode(""), 15L * 60L * 1000L);
        if (pollDelay < 0) return;
        long delayMs = Math.max(pollDelay, 5L * 60L * 1000L);
        TaskScheduler.getInstance().
                schedule(new Runnable() {
                    @Override
                    public void run() {
                        DownloadAdManager.getInstance().handleDelayedEvent(modelId);
                    }
                }, delayMs);
    }

    /**
     * Sends a timing event for a download that has a cached ad model; sizes are converted from
     * bytes to MiB by dividing by 1,048,576, and durations pass through unchanged. A download
     * without a model logs a warning and sends nothing.
     */
    public void reportTimingEvent(final DownloadInfo downloadInfo, long fileLengthAtStart, long fileLengthAtEnd, long expectedFileLength, final long durationMs1, final long durationMs2, boolean wasResume) {
        AdDownloadInfo adInfo = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
        if (adInfo == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.putOpt(StringDecoder.decode(""), fileLengthAtStart / (1024.0 * 1024.0));
            // Example: start 10,485,760 and end 31,457,280 bytes give a delta of 20,971,520 bytes,
            // sent as 20.0.
            long deltaLength = fileLengthAtEnd - fileLengthAtStart;
            double deltaMb = deltaLength / (1024.0 * 1024.0);
            extra.putOpt(StringDecoder.decode(""), deltaMb);
            extra.putOpt(StringDecoder.decode(""), durationMs1);
            extra.putOpt(StringDecoder.decode(""), wasResume ? 1 : 0);
            extra.putOpt(StringDecoder.decode(""), expectedFileLength);
            // Bytes still expected after fileLengthAtEnd, converted to MiB rather than a duration;
            // a negative value means more was written than expected.
            long expectedDelta = expectedFileLength - fileLengthAtEnd;
            double deltaDurationMs = expectedDelta / (1024.0 * 1024.0);
            extra.putOpt(StringDecoder.decode(""), deltaDurationMs);
            extra.putOpt(StringDecoder.decode(""), durationMs2);
            AdEventJson.putDownloadBasicInfo(downloadInfo, extra);
            AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extra, adInfo);
        } catch (Exception e) {
            // A JSON failure is printed and the event is not sent, since sending is the last step
            // inside the try.
            e.printStackTrace();
        }
    }

    /**
     * Arms a DelayedCheckTask for this model after stamping any earlier one through
     * cancelPendingTask. The pause time and the current free space of the data directory are
     * stored on the model for the task to compare later.
     */
    public void scheduleDelayedTask(DownloadInfo downloadInfo,
                                    AdDownloadInfo adModel,
                                    int modelType) {
        if (downloadInfo == null || adModel == null) {
            return;
        }
        cancelPendingTask();
        long createTime = System.currentTimeMillis();
        adModel.setPauseTime(createTime);
        File dataDirectory = Environment.getDataDirectory();
        // Free space goes into the model's last-fail-time slot; performCheck reads it back and
        // skips its space test when the value is -1 or lower.
        long freeSpace = AdHelper.getAvailableSpace(dataDirectory, -1L);
        adModel.setLastFailTime(freeSpace);
        // Default delay is 2,000 ms. For modelType 2000 the delay comes from the download's
        // settings, default 120,000 ms; a negative value returns before scheduling, and before the
        // model is saved, while values under 30,000 ms are raised to 30,000.
        long delayMs = 2000L;
        if (modelType == 2000) {
            com.ss.android.socialbase.downloader.settings.DownloadSettings settings =
                    com.ss.android.socialbase.downloader.settings.DownloadSettings.getInstance(downloadInfo.getId());
            long retryDelay = settings.getLong(StringDecoder.decode(""), 2L * 60L * 1000L);
            if (retryDelay < 0) {
                return;
            }
            delayMs = Math.max(retryDelay, 30L * 1000L);
        }
        // Arguments fill the constructor's parameters in order: the download id becomes the task's
        // mode, createTime its createTime and modelType its starting resultCode, which
        // resolveCheckCode returns as the final code unless it is 2000.
        DelayedCheckTask task = new DelayedCheckTask(adModel.getId(), downloadInfo.getId(), createTime, modelType);
        TaskScheduler.getInstance().schedule(task, delayMs);
        // Stored after scheduling so that cancelPendingTask, including the call in onForeground,
        // can stamp this task.
        this.pendingTask = task;
        DownloadStorage.getInstance().saveAdModel(adModel);
    }

    /**
     * Walks every cached model, collects the ids to drop and removes them in one call. Kept are
     * shown models younger than the window (default 168 hours), status-1 models whose download
     * check returns a positive value or that are inside the window, and status-2 models that skip
     * the dialog or that are inside the window and have a package name. Installed status-2 models
     * get an event and are dropped; models with any other status are dropped.
     */
    @WorkerThread
    private void checkExpiredAds(@NonNull ConcurrentHashMap<Long, AdDownloadInfo> adModels, int mode) {
        ArrayList<Long> expiredIds = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        for (AdDownloadInfo adInfo : adModels.values()) {
            if (adInfo.isShown.get()) {
                // The hour setting is multiplied in int arithmetic, so the default 168 becomes
                // 604,800,000 ms, seven days.
                if (currentTimeMillis - adInfo.getCreateTime() <
                        DownloadSettings.getInstance(adInfo.getModelType()).
                                getInt(StringDecoder.decode(""), 168) * 60 * 60 * 1000) {
                    continue;
                }
            } else if (adInfo.getStatus() == 1) {
                // checkDownloadStatus is the left operand and always runs, so it may send the
                // pending event and set isWaiting even for a young model.
                if (DownloadAdManager.this.checkDownloadStatus(adInfo) > 0 || currentTimeMillis - adInfo.getCreateTime() < DownloadSettings.getInstance(adInfo.getModelType()).getInt(StringDecoder.decode(""), 168) * 60 * 60 * 1000) {
                    continue;
                }
            } else if (adInfo.getStatus() == 2) {
                if (adInfo.isSkipDialog()) {
                    continue;
                }
                // An installed status-2 model is reported with the current mode as its finish
                // count, then added to the removal list, and DownloadTimeTracker.deleteFileFor is
                // called for it.
                if (AdHelper.isInstalled(adInfo)) {
                    // once a model with finish count 4 is seen, later models are reported with it too
                    if (adInfo.getFinishCount() == 4) {
                        mode = adInfo.getFinishCount();
                    }
                    adInfo.setSkipDialog(false);
                    JSONObject expiryEvent =
                            buildEventJson(adInfo, adInfo.getPackageName(), mode);
                    AdEventLogger.getInstance().sendModelEvent(
                            expiryEvent, adInfo);
                    expiredIds.add(adInfo.getId());
                    DownloadTimeTracker.deleteFileFor(adInfo);
                    continue;
                }
                if (adInfo.isSkipDialog() && adInfo.getFinishCount() == 4 && mode == 1 && !AdHelper.isInstalled(adInfo)) {
                    TraceLogger.getInstance().log(logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    DownloadScheduler.getInstance().checkPendingDownload(adInfo);
                    continue;
                }
                // The age test for status 2 also requires a non-empty package name, so a model
                // without one is dropped whatever its age.
                if (currentTimeMillis - adInfo.getCreateTime() <
                        DownloadSettings.getInstance(adInfo.getModelType()).
                                getInt(StringDecoder.decode(""), 168) * 60 * 60 * 1000 && !TextUtils.isEmpty(adInfo.getPackageName())) {
                    continue;
                }
            }
            expiredIds.add(adInfo.getId());
        }
        // Removal waits until after the walk, so the map is not changed while it is being
        // iterated.
        DownloadCache.getInstance().removeAdModels(expiredIds);
    }

    /**
     * Returns 1 to keep the model, 0 once a pending event has been sent, now or on an earlier
     * call, and -1 when the check is off, the download is gone, or its real status is -3 or -4. A
     * model younger than the deadline (default 48 hours) returns 1 without looking at the
     * download. Example: with the default, a model created 10 hours ago returns 1, and one created
     * 50 hours ago whose download is not downloading and not yet reported sends the event and
     * returns 0.
     */
    private int checkDownloadStatus(AdDownloadInfo adModel) {
        DownloadSettings downloadSettings =
                DownloadSettings.getInstance(adModel.getModelType());
        double deadlineHours =
                downloadSettings.getDouble(StringDecoder.decode(""), 48.0D);
        if (deadlineHours <= 0.0D) {
            return -1;
        }
        if (System.currentTimeMillis() - adModel.getCreateTime() < deadlineHours * 60.0D * 60.0D * 1000.0D) {
            return 1;
        }
        if (adModel.isWaiting.get()) {
            return 0;
        }
        Downloader downloader = Downloader.getInstance(AdGlobals.getContext());
        DownloadInfo downloadInfo = downloader.getDownloadInfo(adModel.getModelType());
        if (downloadInfo == null) {
            return -1;
        }
        int realStatus = downloadInfo.getRealStatus();
        if (realStatus != -3 && realStatus != -4) {
            if (DownloadStatus.isDownloading(realStatus)) {
                return 1;
            }
            // compareAndSet lets exactly one caller send the pending event; a losing caller, or
            // one whose send threw, falls through to 1, and after a throw isWaiting stays true, so
            // the next call returns 0.
            if (adModel.isWaiting.compareAndSet(false, true)) {
                try {
                    JSONObject downloadPendingExtra = new JSONObject();
                    fillDownloadInfo(downloadPendingExtra, downloadInfo);
                    downloadPendingExtra.putOpt(StringDecoder.decode(""), realStatus);
                    downloadPendingExtra.putOpt(StringDecoder.decode(""), adModel.getDownloadCount());
                    downloadPendingExtra.putOpt(StringDecoder.decode(""), adModel.getEventTag());
                    downloadPendingExtra.put(StringDecoder.decode(""), adModel.getRetryCount());
                    // Progress is current over total bytes, e.g. 25 of 100 MiB gives 0.25, and it
                    // is written only when the total is positive.
                    if (downloadInfo.getTotalBytes() > 0L) {
                        long currentBytes = downloadInfo.getCurBytes();
                        long totalBytes = downloadInfo.getTotalBytes();
                        double downloadProgress = (double) currentBytes / totalBytes;
                        downloadPendingExtra.put(StringDecoder.decode(""), downloadProgress);
                    }
                    downloadPendingExtra.put(StringDecoder.decode(""),
                            adModel.isEnableFinishNotify() ? 1 : 2);
                    AdEventLogger.getInstance().sendAdEventWithExtra(
                            adModel.getClickButtonTag(),
                            StringDecoder.decode(""), downloadPendingExtra, adModel);
                    DownloadStorage.getInstance().saveAdModel(adModel);
                    return 0;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return 1;
        }
        return -1;
    }

    /**
     * Builds the install-result payload from installInfo plus the download's id and name, sends
     * it, and returns it for onInstallResult to keep; without a cached ad model nothing is sent
     * and null is returned.
     */
    private JSONObject buildInstallEventJson(@NonNull DownloadInfo info, DownloadJsonInfo installInfo) {
        AdDownloadInfo adInfo = DownloadCache.getInstance().findAdModelByInfo(info);
        if (adInfo == null) {
            return null;
        }
        JSONObject extraJson = new JSONObject();
        installInfo.fillJson(extraJson);
        try {
            extraJson.put(StringDecoder.decode(""), info.getId());
            extraJson.put(StringDecoder.decode(""), info.getName());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Installed apps are keyed by the download id here, while the other payloads in this class
        // use the model's getModelType.
        AdEventJson.putInstalledApps(extraJson, info.getId());
        AdEventLogger.getInstance().sendAdEventWithExtra(
                StringDecoder.decode(""),
                StringDecoder.decode(""), extraJson, adInfo);
        return extraJson;
    }

    /**
     * Builds the install or expiry payload from model flags, download metrics when the download
     * still exists, pause timing, any install result kept in the temp cache, and an install-state
     * code from checkInstallState. Failures are printed and whatever was built is returned, so the
     * result is never null.
     */
    private JSONObject buildEventJson(@NonNull AdDownloadInfo adInfo,
                                      String packageName,
                                      int finishCount) {
        JSONObject extraJson = new JSONObject();
        DownloadInfo downloadInfo = null;
        try {
            downloadInfo = Downloader.getInstance(AdGlobals.getContext()).
                    getDownloadInfo(adInfo.getModelType());
            extraJson.putOpt(StringDecoder.decode(""), finishCount);
            AdEventJson.putInstalledApps(extraJson, adInfo.getModelType());
            AdEventJson.putModelFlags(adInfo, extraJson);
            extraJson.put(StringDecoder.decode(""), adInfo.isEnableFinishNotify() ? 1 : 2);
            extraJson.put(StringDecoder.decode(""), adInfo.isAutoInstall() ? 1 : 2);
            String marketFlag = StringDecoder.decode(adInfo.isEnableMarket() ? "" : "");
            extraJson.putOpt(StringDecoder.decode(""), marketFlag);
            if (downloadInfo != null) {
                fillDownloadInfo(extraJson, downloadInfo);
                try {
                    extraJson.put(StringDecoder.decode(""),
                            downloadInfo.getUninstallResumeCount());
                    // Pause timing is added only when a pause time was recorded; the over-limit
                    // field is 1 when the pause is longer than the setting, default 86,400,000 ms
                    // (24 hours). Example: a pause 30 hours ago writes 1.
                    if (adInfo.getPauseTime() > 0L) {
                        long timeSincePause = System.currentTimeMillis() - adInfo.getPauseTime();
                        extraJson.put(StringDecoder.decode(""), timeSincePause);
                        long pauseDurationLimit = DownloadSettings.getInstance(downloadInfo.getId())
                                .getLong(StringDecoder.decode(""), 86400000L);
                        if (timeSincePause > pauseDurationLimit) {
                            extraJson.put(StringDecoder.decode(""), 1);
                        } else {
                            extraJson.put(StringDecoder.decode(""), 0);
                        }
                    }
                } catch (Throwable throwable) {
                }
                // The cached install result is stored as a JSON string; if reading or parsing it
                // throws, the method returns at once and the install-state fields below are not
                // added.
                try {
                    Object tempValue = downloadInfo.getTempCacheData().get(StringDecoder.decode(""));
                    String str = DownloadUtils.asStringOr(tempValue, null);
                    if (!TextUtils.isEmpty(str)) {
                        DownloadJsonInfo downloadJsonInfo = DownloadJsonInfo.fromJson(str);
                        if (downloadJsonInfo != null) {
                            downloadJsonInfo.fillJson(extraJson);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return extraJson;
                }
            }
            // checkInstallState runs even when no download was found; code 3000 maps to 2, 3001 to
            // 0, and every other code to 1 in the next field.
            int code = checkInstallState(adInfo, downloadInfo, packageName, extraJson);
            extraJson.put(StringDecoder.decode(""), code);
            if (code == 3000) {
                extraJson.put(StringDecoder.decode(""), 2);
            } else if (code == 3001) {
                extraJson.put(StringDecoder.decode(""), 0);
            } else {
                extraJson.put(StringDecoder.decode(""), 1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Compares the expected APK with what is installed for packageName. Version codes come first:
     * when both are positive and differ, 3011 means the installed one is higher and 3010 that it
     * is lower, e.g. expected 120 and installed 121 give 3011. Otherwise, with the digest check on
     * by default, a comparison result of 0 gives 3000 and 1 gives 3002; any other result, or the
     * check being off, gives 3001.
     */
    private int checkInstallState(AdDownloadInfo adInfo, DownloadInfo downloadInfo, String packageName, JSONObject extra) {
        int expectedVersion = AppInstallUtils.getCachedVersionCode(AdGlobals.getContext(), downloadInfo);
        int installedVersion = AdHelper.getInstalledVersionCode(AdGlobals.getContext(), packageName);
        if (expectedVersion > 0 && installedVersion > 0 && expectedVersion != installedVersion) {
            return installedVersion > expectedVersion ? 3011 : 3010;
        }
        DownloadSettings downloadSettings = DownloadSettings.getInstance(adInfo.getModelType());
        int md5CheckSetting = downloadSettings.getInt(StringDecoder.decode(""), 1);
        if (md5CheckSetting == 1) {
            SharedPreferences prefs = AdGlobals.getContext().
                    getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
            // A digest stored under the ad id, the same key form saveApkMd5 writes, is preferred;
            // when none is found it is computed from the downloaded file instead.
            String recordedMd5 = prefs.getString(String.valueOf(adInfo.getId()), null);
            if (TextUtils.isEmpty(recordedMd5) && downloadInfo != null) {
                recordedMd5 = IntentHook.getFileMd5(downloadInfo.getTargetFilePath());
            }
            // The second operand is whatever IntentHook.getApkPath returns for the package.
            String installedMd5 = IntentHook.getApkPath(packageName);
            int md5Result = IntentHook.checkFileMd5(recordedMd5, installedMd5);
            try {
                extra.put(StringDecoder.decode(""), md5Result);
            } catch (Throwable throwable) {
            }
            if (md5Result == 0) {
                return 3000;
            } else if (md5Result == 1) {
                return 3002;
            }
        }
        return 3001;
    }

    /**
     * Adds download metrics to extraJson in place and returns the same object; a null argument or
     * a setting of 0 (default 1) returns it untouched. All puts share one Throwable catch, so a
     * failure keeps the fields written before it.
     */
    public static JSONObject fillDownloadInfo(JSONObject extraJson, DownloadInfo downloadInfo) {
        if (extraJson == null || downloadInfo == null) {
            return extraJson;
        }
        DownloadSettings adSettings = DownloadSettings.getInstance(downloadInfo.getId());
        boolean isEnabled =
                adSettings.getInt(StringDecoder.decode(""), 1) != 0;
        if (!isEnabled) {
            return extraJson;
        }
        try {
            extraJson.put(StringDecoder.decode(""), downloadInfo.getId());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getName());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getCurBytes());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getTotalBytes());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getNetworkQuality());
            NetworkType networkType = NetworkManager.getInstance().
                    getNetworkType();
            extraJson.put(StringDecoder.decode(""), networkType.name());
            extraJson.put(StringDecoder.decode(""), downloadInfo.isOnlyWifi() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.getChunkCount());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getRetryCount());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getCurRetryTime());
            extraJson.put(StringDecoder.decode(""), downloadInfo.isNeedRetryDelay() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : "");
            extraJson.put(StringDecoder.decode(""), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.getTotalRetryCount());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getCurRetryTimeInTotal());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getRealDownloadTime());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getFirstSpeedTime());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getAllConnectTime());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getDownloadPrepareTime());
            // Total time is the sum of the real download, connect and prepare times.
            extraJson.put(StringDecoder.decode(""), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
            extraJson.put(StringDecoder.decode(""), downloadInfo.isChunkDowngradeRetryUsed() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0);
            extraJson.put(StringDecoder.decode(""), downloadInfo.getFailedResumeCount());
            int preconnectLevel = downloadInfo.getPreconnectLevel();
            extraJson.put(StringDecoder.decode(""), preconnectLevel);
            extraJson.put(StringDecoder.decode(""), downloadInfo.getMd5());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getExpectFileLength());
            extraJson.put(StringDecoder.decode(""), downloadInfo.getRetryScheduleCount());
            extraJson.put(StringDecoder.decode(""), downloadInfo.isRwConcurrent() ? 1 : 0);
            // Speed is MiB over seconds of real download time and is written only when both are
            // positive; example: 10,485,760 bytes in 5,000 ms give 10 / 5 = 2.0.
            double bytesMB = downloadInfo.getCurBytes() / (1024.0 * 1024.0);
            double durationSec = downloadInfo.getRealDownloadTime() / 1000.0;
            if (bytesMB > 0 && durationSec > 0) {
                double speedMBps = bytesMB / durationSec;
                try {
                    extraJson.put(StringDecoder.decode(""), speedMBps);
                } catch (Exception e) {
                }
                Logger.logDebug(logTag,
                        StringDecoder.decode("") + speedMBps + StringDecoder.decode(""));
            }
            try {
                boolean isForeground = Downloader.getInstance(AdGlobals.getContext()).isDownloadServiceForeground(downloadInfo.getId());
                extraJson.put(StringDecoder.decode(""), isForeground ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back-up URL count and current index are added only when a back-up list exists.
            if (downloadInfo.getBackUpUrls() != null) {
                extraJson.put(StringDecoder.decode(""), downloadInfo.getBackUpUrls().size());
                extraJson.put(StringDecoder.decode(""), downloadInfo.getCurBackUpUrlIndex());
            }
            long trackedTime = DownloadTimeTracker.getInstance().getCount(downloadInfo.getUrl());
            extraJson.put(StringDecoder.decode(""), trackedTime);
            extraJson.put(StringDecoder.decode(""), downloadInfo.getMimeType());
            boolean networkConnected = DownloadUtils.isNetworkConnected(AdGlobals.getContext());
            extraJson.put(StringDecoder.decode(""), networkConnected ? 1 : 2);
            extraJson.put(StringDecoder.decode(""), downloadInfo.getHttpStatusCode());
            // Traffic fields are appended last and pass their own setting check.
            fillTrafficInfo(extraJson, downloadInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Adds free storage and download size in MiB, and their ratio when both are positive; example:
     * 2,147,483,648 free and 524,288,000 total bytes give 2048.0, 500.0 and 4.096. A null argument
     * or a setting of 0 returns extraJson unchanged.
     */
    public static JSONObject fillTrafficInfo(JSONObject extraJson, DownloadInfo downloadInfo) {
        if (extraJson == null || downloadInfo == null) {
            return extraJson;
        }
        boolean isEnabled = DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""), 1) != 0;
        if (!isEnabled) {
            return extraJson;
        }
        try {
            long freeSpaceBytes = AdHelper.getAvailableBytes(0L);
            double freeSpaceMB = freeSpaceBytes / (1024.0 * 1024.0);
            extraJson.put(StringDecoder.decode(""), freeSpaceMB);
            long totalBytes = downloadInfo.getTotalBytes();
            double totalMB = totalBytes / (1024.0 * 1024.0);
            extraJson.put(StringDecoder.decode(""), totalMB);
            if (freeSpaceBytes > 0 && totalBytes > 0) {
                double ratio = freeSpaceBytes / (double) totalBytes;
                extraJson.put(StringDecoder.decode(""), ratio);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Parses the saved APK at savePath/name; when it yields a package that differs from the
     * download's recorded one, a mismatch event is sent and the parsed name is returned. A missing
     * file, a parse failure or a matching name returns the recorded name.
     */
    public static String resolvePackageName(@NonNull DownloadInfo downloadInfo, @NonNull AdDownloadInfo amModel) {
        File apkFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        String foundPackageName = null;
        if (apkFile.exists()) {
            try {
                PackageManager pm = AdGlobals.getContext().getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), AppInstallUtils.getPackageInfoFlags());
                if (packageInfo != null) {
                    foundPackageName = packageInfo.packageName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(foundPackageName) && !foundPackageName.equals(downloadInfo.getPackageName())) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(StringDecoder.decode(""), foundPackageName);
                extra.put(StringDecoder.decode(""), downloadInfo.getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().sendAdEventWithExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), extra, amModel);
            return foundPackageName;
        }
        return downloadInfo.getPackageName();
    }

    /**
     * Read by the anonymous callback in handleDownloadEvent.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Handles a package-name event: with no matching ad model the name is stored in
     * InstalledAppCache for handleDelayedEvent; otherwise the download handler is notified, the
     * install flow starts, the install event is reported, and the finished download for the
     * package is completed and cleaned up. Being synchronized, two events are handled one at a
     * time. It throws when AdHelper.isMainProcess() reports true.
     */
    @WorkerThread
    public synchronized void handleDownloadEvent(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (AdHelper.isMainProcess()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        AdDownloadInfo adInfo = DownloadCache.getInstance().findAdModelByTag(packageName);
        if (adInfo == null) {
            InstalledAppCache.getInstance().addPackage(packageName);
            return;
        }
        AdDownloadHandler handler = DownloadCompleteHandler.getInstance().getHandler(adInfo.getDownloadUrl());
        if (handler != null) {
            handler.notifyInstalled();
        }

        // A model already shown stops here, after its handler was notified; reportInstalledAd
        // below is what sets isShown.
        if (adInfo.isShown.get()) {
            return;
        }

        // A value of 1 removes and cancels the notification for the model's getModelType id.
        int behavior = DownloadSettings.getInstance(adInfo.getModelType())
                .getInt(StringDecoder.decode(""));
        if (behavior == 1) {
            DownloadNotificationManager.getInstance().removeAndCancel(adInfo.getModelType());
        }

        DownloadFlow downloadFlow = new DownloadFlow();
        int showDelay = SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode(""), 0);

        downloadFlow.start(adInfo, new DownloadCheckCallback() {
            @Override
            public void onCheckResult(boolean isValid) {
                Logger.logDebug(getLogTag(), StringDecoder.decode("") + isValid);
                // On a valid check, a ready model counts as handled when handleDownloadFlow
                // returns false and a model that is not ready always counts as handled; the
                // delegate activity then opens when the model is enabled and its finish count is
                // 4. On an invalid check, handled is handleDownloadFlow's own result, and the
                // activity opens when it is false and the finish count is 4.
                boolean handled = false;
                if (isValid) {

                    boolean isReady = DownloadEventHandler.isDownloadReady(adInfo);
                    if (isReady) {
                        handled = !DownloadEventHandler.handleDownloadFlow(packageName, adInfo);
                    } else {
                        handled = true;
                    }

                    if (handled && DownloadEventHandler.isEnabled(adInfo) && adInfo.getFinishCount() == 4) {
                        DownloadDialogManager.getInstance().openDelegateActivity(adInfo);
                    }
                } else {
                    handled = DownloadEventHandler.handleDownloadFlow(packageName, adInfo);
                    if (!handled && (adInfo.getFinishCount()) == 4) {
                        DownloadDialogManager.getInstance().openDelegateActivity(adInfo);
                    }
                }
            }
        }, showDelay);

        // These steps do not depend on the callback's decision.
        DownloadHelper.getInstance().startDownloadWithDelay(adInfo);
        reportInstalledAd(packageName, adInfo);

        DownloadDialogManager.getInstance().clearPendingPackage(packageName);
        Downloader downloader = Downloader.getInstance(AdGlobals.getContext());
        // Only successful downloads with the decoded MIME type are searched; findDownloadInfo
        // holds the matching rules.
        List<DownloadInfo> successList = downloader.getSuccessedDownloadInfosWithMimeType(
                StringDecoder.decode(""));
        DownloadInfo downloadInfo = DownloadAdManager.findDownloadInfo(successList, packageName);
        if (downloadInfo != null) {
            // Any value other than 1 refreshes the notification.
            int downloaderAction = DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""));
            if (downloaderAction != 1) {
                DownloadNotificationManager.getInstance().refreshNotification(downloadInfo.getId());
            }
            DownloadCompleteHandler.getInstance().handleCompletion(downloadInfo, packageName);
            DownloadTimeTracker.deleteFile(downloadInfo);
        } else {
            // With no matching download, completion is still signalled, with a null download.
            DownloadCompleteHandler.getInstance().handleCompletion(null, packageName);
        }
    }

    /**
     * Sends the install event at most once per model: the app must be installed, and compareAndSet
     * on isShown lets only the first caller through. The finish count passed on is 4 when the
     * model's finish count is 4 and 3 otherwise, and the model is saved afterwards.
     */
    public void reportInstalledAd(String packageName, AdDownloadInfo amModel) {
        if (amModel == null) {
            return;
        }
        if (!AdHelper.isInstalled(amModel)) {
            return;
        }
        if (!amModel.isShown.compareAndSet(false, true)) {
            return;
        }
        JSONObject payload = buildEventJson(amModel,
                packageName, amModel.getFinishCount() != 4 ? 3 : 4);
        AdEventLogger.getInstance().sendAdEventWithExtra(
                amModel.getClickButtonTag(),
                StringDecoder.decode(""), payload, amModel);
        DownloadStorage.getInstance().saveAdModel(amModel);
    }

    /**
     * Handles an install-permission result: a non-zero status removes one entry from the
     * download's temp cache, and when the download's settings return a non-null JSON array, the
     * payload from buildInstallEventJson, which is also sent as an event, is stored there. Null
     * arguments are ignored.
     */
    @Override
    public void onInstallResult(DownloadInfo info, DownloadJsonInfo installInfo) {
        if (info == null || installInfo == null) {
            return;
        }
        com.ss.android.socialbase.downloader.settings.DownloadSettings settings = com.ss.android.socialbase.downloader.settings.DownloadSettings.getInstance(info.getId());
        JSONArray failResumeSeconds = settings.getJsonArray(StringDecoder.decode(""));
        if (installInfo.status != 0) {
            info.getTempCacheData().remove(StringDecoder.decode(""));
        }
        if (failResumeSeconds != null) {
            JSONObject extraJson = buildInstallEventJson(info, installInfo);
            if (extraJson != null) {
                info.getTempCacheData().put(StringDecoder.decode(""), extraJson);
            }
        }
    }

    /**
     * Runs only when bit 2 of the completion-action setting is set, e.g. 2 or 3 go on and 1
     * returns. ForegroundDelayHelper then reports whether a notification is needed. Without one, a
     * cached install Intent, if present, is removed and started and the payload records 1,
     * otherwise 2. The event key follows needNotify, and needing a notification also fires the
     * global event listener with type 1.
     */
    @Override
    public void onDownloadComplete(@Nullable DownloadInfo downloadInfo, @Nullable String packageName) {
        if (downloadInfo == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return;
        }
        int downloadCompleteAction = com.ss.android.socialbase.downloader.settings.DownloadSettings.getInstance(downloadInfo).
                getInt(StringDecoder.decode(""));
        if ((downloadCompleteAction & 2) == 0) {
            return;
        }
        // The entry is read before the callback is scheduled; the cast expects a JSONObject, and
        // an absent entry gives null.
        JSONObject completionExtra = (JSONObject) downloadInfo.getTempCacheData().get(StringDecoder.decode(""));
        ForegroundDelayHelper.getInstance().scheduleCallback(new ForegroundCallback() {
            @Override
            public void onResult(boolean needNotify) {
                if (!needNotify) {
                    Intent installIntent = (Intent) downloadInfo.getTempCacheData().get(StringDecoder.decode(""));
                    if (installIntent != null) {
                        // Removed before starting, so a later callback cannot start the same
                        // Intent a second time.
                        downloadInfo.getTempCacheData().remove(StringDecoder.decode(""));
                        AppInstallUtils.startIntentSafely(AdGlobals.getContext(), installIntent);
                        AdHelper.put(completionExtra, StringDecoder.decode(""), 1);
                    } else {
                        AdHelper.put(completionExtra, StringDecoder.decode(""), 2);
                    }
                }
                AdDownloadInfo adModel = DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
                if (adModel != null) {
                    String eventKey = StringDecoder.decode(needNotify ? "" : "");
                    AdEventLogger.getInstance().sendEventWithExtraAd(eventKey, completionExtra, adModel);
                } else {
                    DownloadLogger.getInstance().info(StringDecoder.decode(""));
                }
                if (needNotify) {
                    AdGlobals.getEventListener().onEvent(AdGlobals.getContext(), null, null, null, null, 1);
                }
            }
        });
    }

    /**
     * Stamps any pending DelayedCheckTask before asking for a check with mode 5, so that task's
     * resolveCheckCode sees finishTime after createTime; the check itself is still throttled.
     */
    @Override
    public void onForeground() {
        Logger.logDebug(logTag, StringDecoder.decode(""));
        cancelPendingTask();
        onScheduleCheck(5);
    }

    /**
     * Computes the downloaded file's digest on TaskScheduler and stores it under the ad id for
     * checkInstallState. Nothing is stored when an argument is null, the setting (default 1) is 0,
     * the path is empty or the digest comes back empty. Because the work runs later, a
     * checkInstallState call before it finishes falls back to computing the digest itself.
     */
    public void saveApkMd5(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        if (downloadInfo == null || adInfo == null) {
            return;
        }
        if (DownloadSettings.getInstance(downloadInfo.getId()).getInt(StringDecoder.decode(""), 1) == 0) {
            return;
        }
        final String targetFilePath = downloadInfo.getTargetFilePath();
        if (TextUtils.isEmpty(targetFilePath)) {
            return;
        }
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String fileMd5 = IntentHook.getFileMd5(targetFilePath);
                if (TextUtils.isEmpty(fileMd5)) {
                    return;
                }
                AdGlobals.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit()
                        .putString(String.valueOf(adInfo.getId()), fileMd5).apply();
            }
        });
    }

    /**
     * Asks for a throttled check with mode 6; unlike onForeground it leaves any pending task
     * alone.
     */
    @Override
    public void onBackground() {
        Logger.logDebug(logTag, StringDecoder.decode(""));
        onScheduleCheck(6);
    }

    /**
     * Stamping only sets the task's finish time and nothing here unschedules it, so the task still
     * runs and resolveCheckCode sees the stamp.
     */
    public synchronized void cancelPendingTask() {
        if (this.pendingTask != null) {
            DelayedCheckTask.markFinished(this.pendingTask);
            this.pendingTask = null;
        }
    }

    /**
     * Reloads models from storage into the cache and runs checkExpiredAds on the outer instance
     * with this task's mode; an empty or missing map ends the run, and exceptions are printed
     * rather than rethrown.
     */
    @WorkerThread
    public class AdCheckTask implements Runnable {
        public final int mode;

        public AdCheckTask(int mode) {
            this.mode = mode;
        }

        @Override
        public void run() {
            try {
                DownloadCache.getInstance().restoreFromStorage();
                ConcurrentHashMap<Long, AdDownloadInfo> adModels = DownloadCache.getInstance().getAdModels();
                if (adModels == null || adModels.isEmpty()) {
                    return;
                }
                invokeCheck(DownloadAdManager.this, adModels, mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge into the private checkExpiredAds; the raw map is passed on unchecked and the
     * third argument becomes its mode.
     */
    public static void invokeCheck(DownloadAdManager downloadAdManager, ConcurrentHashMap adModels, int modelType) {
        downloadAdManager.checkExpiredAds(adModels, modelType);
    }

    /**
     * One delayed check for a model: performCheck weighs stored free space against the download
     * size, install permission and digest state, then sends a check event, and run chains into
     * scheduleCheck. finishTime stays 0 until markFinished stamps it, and resolveCheckCode
     * compares it with createTime.
     */
    public static class DelayedCheckTask implements Runnable {
        public long modelId;
        /**
         * Holds the second constructor argument, which scheduleDelayedTask fills with the download
         * id; run passes it to scheduleCheck.
         */
        public int mode;
        public long createTime;
        public long finishTime;
        /**
         * Starts as the fourth constructor argument and is replaced by performCheck with the
         * resolved code.
         */
        public int resultCode;

        /**
         * The third parameter is stored as createTime, and finishTime is left at 0.
         */
        private DelayedCheckTask(long modelId, int mode, long finishTime, int resultCode) {
            this.modelId = modelId;
            this.mode = mode;
            this.createTime = finishTime;
            this.resultCode = resultCode;
        }

        /**
         * Static entry point used by cancelPendingTask.
         */
        public static void markFinished(DelayedCheckTask checkTask) {
            checkTask.markFinishTime();
        }

        private void markFinishTime() {
            this.finishTime = System.currentTimeMillis();
        }

        /**
         * Returns false without an event when the model is missing, installed or shown, or its
         * download is gone. Space counts as short when the recorded free space is below 2.5 times
         * the download size plus a buffer of one tenth of the current free space, capped at 500
         * MiB. Example: size 100 MiB and 2,000 MiB free now give a 200 MiB buffer and a 450 MiB
         * threshold, so a recorded 400 MiB is short.
         */
        public boolean performCheck() {
            AdDownloadInfo adInfo = DownloadCache.getInstance().getAdModel(this.modelId);
            if (adInfo == null || AdHelper.isInstalled(adInfo) || adInfo.isShown.get()) {
                return false;
            }
            DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adInfo.getModelType());
            if (downloadInfo == null) {
                return false;
            }
            long freeSpaceAtFailRecorded = adInfo.getLastFailTime();
            long freeSpace = AdHelper.getFreeSpace(Environment.getDataDirectory());
            long bufferSize = Math.min(500L * 1024 * 1024, freeSpace / 10L);
            long expectedSize = downloadInfo.getTotalBytes();
            boolean hasEnoughSpace = true;
            // The test is skipped, leaving space counted as sufficient, when either value is -1 or
            // lower.
            if (freeSpaceAtFailRecorded > -1 && expectedSize > -1
                    && freeSpaceAtFailRecorded < (2.5 * expectedSize + bufferSize)) {
                hasEnoughSpace = false;
            }
            boolean canInstall = InstallPermissionHelper.canInstallUnknownApps(AdGlobals.getContext());
            JSONObject extraJson = new JSONObject();
            // resolveCheckCode reads resultCode before this assignment, so it still sees the
            // starting value.
            resultCode = resolveCheckCode(hasEnoughSpace, adInfo, downloadInfo, canInstall, extraJson);
            try {
                extraJson.putOpt(StringDecoder.decode(""), resultCode);
                // These MiB values use integer division, so 1,572,864 bytes is reported as 1.
                extraJson.putOpt(StringDecoder.decode(""), freeSpaceAtFailRecorded / (1024 * 1024));
                extraJson.putOpt(StringDecoder.decode(""), freeSpace / (1024 * 1024));
                if (expectedSize > 0) {
                    extraJson.putOpt(StringDecoder.decode(""), expectedSize / (1024 * 1024));
                }
                extraJson.putOpt(StringDecoder.decode(""), hasEnoughSpace ? 1 : 2);
                if (freeSpaceAtFailRecorded > 0 && expectedSize > 0) {
                    double ratio = freeSpaceAtFailRecorded / (double) expectedSize;
                    extraJson.put(StringDecoder.decode(""), ratio);
                }
                extraJson.putOpt(StringDecoder.decode(""), canInstall ? 1 : 2);
                extraJson.put(StringDecoder.decode(""), adInfo.isEnableFinishNotify() ? 1 : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().sendAdEventWithDetails(
                    StringDecoder.decode(""),
                    extraJson, adInfo);
            return true;
        }

        /**
         * A check that sent an event schedules the follow-up handleDelayedEvent; throwables are
         * printed and not rethrown.
         */
        @Override
        public void run() {
            try {
                boolean triggered = performCheck();
                if (triggered) {
                    DownloadAdManager.getInstance().scheduleCheck(this.modelId, this.mode);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Order decides the code: a failed digest status, with the setting on by default, gives
         * 2005 before anything else; a starting code other than 2000 is returned as it is; an
         * installed package whose signatures do not match the archive gives 2006; short space
         * gives 2002; an unstamped task gives 2000. A stamped task records the elapsed time and
         * whether a pause came after creation, then gives 2004 with install permission and 2003
         * without.
         */
        private int resolveCheckCode(boolean storageOk, AdDownloadInfo adInfo, DownloadInfo downloadInfo, boolean canInstall, JSONObject extraJson) {
            com.ss.android.socialbase.downloader.settings.DownloadSettings settings =
                    com.ss.android.socialbase.downloader.settings.DownloadSettings.getInstance(downloadInfo.getId());
            int md5CheckSetting = settings.getInt(StringDecoder.decode(""), 1);
            if (md5CheckSetting == 1) {
                int md5Status = downloadInfo.checkMd5Status();
                try {
                    extraJson.put(StringDecoder.decode(""), md5Status);
                } catch (Throwable ignored) {
                }
                if (!DownloadUtils.isSuccessStatus(md5Status)) {
                    return 2005; // MD5 check failed
                }
            }
            int code = resultCode;
            if (code != 2000) {
                return code;
            }
            // The signature comparison happens only when the package is already installed.
            int apkCheckSetting = settings.getInt(StringDecoder.decode(""), 1);
            if (apkCheckSetting == 1) {
                if (AdHelper.isInstalled(AdGlobals.getContext(), adInfo.getPackageName())) {
                    Signature[] installedSignatures = AdHelper.getPackageSignatures(AdGlobals.getContext(), adInfo.getPackageName());
                    Signature[] archiveSignatures = AdHelper.getArchiveSignatures(AdGlobals.getContext(), downloadInfo.getTargetFilePath());
                    if (!AdHelper.signaturesMatch(archiveSignatures, installedSignatures)) {
                        return 2006;
                    }
                }
            }
            if (!storageOk) return 2002; // Insufficient storage
            // finishTime is 0 unless cancelPendingTask stamped this task, so an unstamped task
            // always returns here.
            if (finishTime <= createTime) {
                return 2000;
            }
            try {
                extraJson.put(StringDecoder.decode(""),
                        finishTime - createTime);
                extraJson.put(StringDecoder.decode(""),
                        adInfo.getPauseTime() > createTime ? 1 : 0);
            } catch (Throwable ignored) {
            }
            if (canInstall) {
                return 2004;
            } else {
                return 2003;
            }
        }
    }
}
