/*
 * Schedules delayed start, resume and retry of ad downloads. When a delayed check passes, it
 * rebuilds the download's notification, and it reports each outcome as an analytics event. Each
 * public entry point picks a delay, either a fixed 5 seconds or a per-download setting that
 * defaults to 5, and passes it to one of three schedule methods. Each of those first requires a
 * per-download setting to equal 1, warms the icon cache, and then posts a task to TaskScheduler.
 * The task looks up the current DownloadInfo, records a kind code (1 resume, 2 retry, 3 start),
 * then either shows the notification or records a skip reason code, and sends the event.
 */
package com.ss.android.downloadlib.listener;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.AdEventJson;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.appdownloader.dialog.DownloadNotification;
import com.ss.android.socialbase.appdownloader.dialog.IconCache;
import com.ss.android.socialbase.appdownloader.dialog.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadHelper {

    private DownloadHelper() {

    }

    public static DownloadHelper getInstance() {
        return DownloadHelper.InstanceHolder.getInstance();
    }

    /**
     * Holds the single shared instance, created when the holder class is first loaded.
     */
    public static class InstanceHolder {

        public static DownloadHelper INSTANCE = new DownloadHelper();

        public static DownloadHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Needs notification permission and a known DownloadInfo for the id. Otherwise it only writes
     * reason code 1004 or 1005 into the caller's event and returns, leaving the caller to send it.
     * On success it sends its own event, so the caller's later send produces two events for one
     * run.
     */
    private void startDownloadWithNotification(int action, final AdDownloadInfo info, JSONObject event) {
        boolean enable = NotificationPermissionDialog.areNotificationsEnabled2();
        if (!enable) {
            AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(1004));
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(action);

        if (downloadInfo == null) {
            AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(1005));
            return;
        }

        // Drops any existing notification task for this id before adding the new one, so the id
        // ends with a single fresh task.
        if (DownloadNotificationManager.getInstance().getTask(action) != null) {
            DownloadNotificationManager.getInstance().removeAndCancel(action);
        }
        DownloadNotification downloadNotification = new DownloadNotification(AdGlobals.getContext(), action,
                downloadInfo.getTitle(), downloadInfo.getSavePath(),
                downloadInfo.getName(), downloadInfo.getExtra());
        // Progress and status are set before the task is registered and refreshed.
        downloadNotification.setCurBytes(downloadInfo.getCurBytes());
        downloadNotification.setTotalBytes(downloadInfo.getTotalBytes());
        downloadNotification.updateStatus(downloadInfo.getStatus(), null, false, false);
        DownloadNotificationManager.getInstance().addTask(downloadNotification);
        downloadNotification.refresh(null, false);
        AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), event, info);
    }

    private void scheduleResumeDownload(@NonNull AdDownloadInfo info, long delay) {
        // The ad info's model type serves as the download id for every lookup, notification and
        // setting below.
        final int action = info.getModelType();
        // Any value other than 1 for this per-download setting stops the resume before anything is
        // cached or scheduled.
        if (DownloadSettings.getInstance(action).getInt(StringDecoder.decode("")) != 1) {
            return;
        }

        // Warms the icon cache ahead of the delayed task that builds the notification.
        cacheIcon(action);
        // The delay argument is in seconds and is converted to milliseconds; for example, 5
        // becomes 5000.
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Re-read at run time because the download may have changed during the delay; it
                // can be null and is passed to putDownloadInfo as it is.
                DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(action);
                JSONObject event = new JSONObject();
                AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(1));
                AdEventJson.putDownloadInfo(downloadInfo, event);
                // Resumes only when the download exists, its real status is -2 and it is not
                // reserved to wait for Wi-Fi; in every other case, code 1001 is recorded.
                if (downloadInfo != null && -2 == downloadInfo.getRealStatus() && !downloadInfo.isPauseReserveOnWifi()) {
                    startDownloadWithNotification(action, info, event);
                } else {
                    AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(1001));
                }
                AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), event, info);
            }
        }, delay * 1000);
    }

    private void scheduleRetryDownload(@NonNull AdDownloadInfo info, long delay) {
        final int action = info.getModelType();
        if (DownloadSettings.getInstance(action).getInt(StringDecoder.decode("")) != 1) {
            return;
        }

        cacheIcon(action);
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(action);
                JSONObject event = new JSONObject();
                AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(2));
                AdEventJson.putDownloadInfo(downloadInfo, event);
                // A retry is skipped with code 1002 when AdHelper reports the app installed;
                // otherwise the notification path runs, which may add its own code.
                if (AdHelper.isInstalled(info)) {
                    AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(1002));
                } else {
                    startDownloadWithNotification(action, info, event);
                }
                AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), event, info);
            }
        }, delay * 1000);
    }

    public void cacheIcon(int action) {
        // Looks up and caches the icon URL only when nothing is cached for the id and a
        // DownloadInfo exists; otherwise it does nothing.
        if (IconCache.getInstance().getIcon(action) == null) {
            DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(action);
            if (downloadInfo != null) {
                IconCache.getInstance().cacheIcon(action, downloadInfo.getIconUrl());
            }
        }
    }

    public void resumeDownload(AdDownloadInfo info) {
        scheduleResumeDownload(info, 5L);
    }

    /**
     * 恢复下载需要delay的方法
     */
    public void resumeDownloadWithDelay(AdDownloadInfo info) {
        // Unlike the other entry points, this one accepts null and returns without scheduling.
        if (info == null) {
            return;
        }
        // Reads the delay in seconds from the download's settings and falls back to 5 when unset;
        // it then gets the same seconds-to-milliseconds conversion.
        scheduleResumeDownload(info, DownloadSettings
                .getInstance(info.getModelType())
                .getInt(StringDecoder.decode(""), 5));
    }

    public void scheduleStartDownload(@NonNull AdDownloadInfo info, long delay) {
        final int action = info.getModelType();
        if (DownloadSettings.getInstance(action).getInt(StringDecoder.decode("")) != 1) {
            return;
        }
        cacheIcon(action);
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(action);
                JSONObject event = new JSONObject();
                AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(3));
                AdEventJson.putDownloadInfo(downloadInfo, event);
                // A start is skipped with code 1003 when the package is already installed. Here
                // the check is by package name, not by the whole ad info as in retry.
                if (AdHelper.isPackageInstalled(info.getPackageName())) {
                    AdHelper.put(event, StringDecoder.decode(""), Integer.valueOf(1003));
                } else {
                    startDownloadWithNotification(action, info, event);
                }
                AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), event, info);
            }
        }, delay * 1000);
    }

    public void startDownloadDefaultDelay(@NonNull AdDownloadInfo info) {
        scheduleStartDownload(info, 5L);
    }

    /**
     * 启动下载需要delay的方法
     */
    public void startDownloadWithDelay(@NonNull AdDownloadInfo info) {
        // Same pattern as the resume variant: the delay in seconds comes from settings, with a
        // default of 5.
        scheduleStartDownload(info, DownloadSettings
                .getInstance(info.getModelType())
                .getInt(StringDecoder.decode(""), 5));
    }

    public void retryDownload(@NonNull AdDownloadInfo info) {
        scheduleRetryDownload(info, 5L);
    }

    /**
     * 重试下载需要delay的方法
     */
    public void retryDownloadWithDelay(@NonNull AdDownloadInfo info) {
        scheduleRetryDownload(info, DownloadSettings
                .getInstance(info.getModelType())
                .getInt(StringDecoder.decode(""), 5));
    }
}
