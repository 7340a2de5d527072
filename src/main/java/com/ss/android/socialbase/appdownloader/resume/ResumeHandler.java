/*
 * Decides, for each download the downloader hands back for resuming, whether to enqueue it again,
 * show a notification for it, or keep it waiting for wifi. onResumeDownloads moves the work off
 * the main thread, and dispatchDownloads sends every download through handleDownloadInfo, which
 * branches on real status -5, -3 or -2. Downloads that must wait for wifi collect in
 * pendingWifiIds, and a one-shot BroadcastReceiver re-runs handleDownloadInfo on them once wifi is
 * connected and then unregisters itself. Retry counters and timestamps kept on each DownloadInfo,
 * persisted by updateSpData, limit how often each branch acts.
 */
package com.ss.android.socialbase.appdownloader.resume;

import app.ads.core.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.callback.DownloadCallback;
import com.ss.android.socialbase.appdownloader.dialog.DownloadNotification;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadResumeListener;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理下载中断后的恢复逻辑，包括wifi恢复、非wifi恢复、卸载/安装恢复以及暂停恢复。
 */
public class ResumeHandler implements DownloadResumeListener {

    /**
     * Non-null only while a one-shot receiver is registered, so a later dispatch does not register
     * a second one; it is set back to null when the receiver fires or when registration throws.
     */
    public BroadcastReceiver wifiReceiver;
    /**
     * Ids of downloads waiting for wifi. The list is created on first use and never holds an id
     * twice; the receiver's task copies it and clears it before handling the ids.
     */
    public List<Integer> pendingWifiIds;

    @Override
    public List<String> getMimeTypes() {
        return AppInstallUtils.getSupportedMimeTypes();
    }

    @Override
    public void onResumeDownloads(final List<DownloadInfo> list, final int trigger) {
        if (DownloadUtils.isMainThread()) {
            DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ResumeHandler.this.dispatchDownloads(list, trigger);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            dispatchDownloads(list, trigger);
        }
    }

    /**
     * A null or empty list does nothing at all, not even the callback. Otherwise the callback sees
     * the whole list first, and without an app context the method stops there. The wifi state is
     * read once and used for the whole batch.
     */
    private void dispatchDownloads(List<DownloadInfo> downloads, int source) {
        if (downloads != null && !downloads.isEmpty()) {
            DownloadCallback callback = AppDownloadManager.getInstance().getNotificationConfig();
            if (callback != null) {
                callback.onDownloadsRestored(downloads);
            }

            Context context = DownloaderRegistry.getAppContext();
            if (context == null) {
                return;
            }
            boolean isWifiConnected = DownloadUtils.isWifiConnected(context);
            for (DownloadInfo download : downloads) {
                handleDownloadInfo(context, download, isWifiConnected, source);
            }

            // A receiver is set up only when some id is pending and none is registered yet.
            if (pendingWifiIds != null && !pendingWifiIds.isEmpty() && wifiReceiver == null) {
                // Retry the downloads waiting for wifi once a wifi connection is available.
                wifiReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final Context ctx = context.getApplicationContext();
                        // Broadcasts that arrive while wifi is still down are ignored, and the
                        // receiver stays registered for the next one.
                        if (!DownloadUtils.isWifiConnected(ctx)) {
                            return;
                        }
                        Logger.logDebug(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        DownloaderRegistry.getCpuThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (pendingWifiIds == null || pendingWifiIds.isEmpty()) {
                                        return;
                                    }
                                    // The ids are copied and the list cleared before handling, so
                                    // the loop works on a fixed snapshot.
                                    Integer[] ids = new Integer[pendingWifiIds.size()];
                                    pendingWifiIds.toArray(ids);
                                    pendingWifiIds.clear();
                                    for (int i = 0; i < ids.length; i++) {
                                        DownloadInfo info = Downloader.getInstance(ctx).getDownloadInfo(ids[i].intValue());
                                        // The status is checked again because it may have changed
                                        // while waiting: only -5, or -2 with a wifi reservation,
                                        // is handled, with wifi passed as connected and source 2.
                                        if (info != null && (info.getRealStatus() == -5 || (info.getRealStatus() == -2 && info.isPauseReserveOnWifi()))) {
                                            handleDownloadInfo(ctx, info, true, 2);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            // Unregistering right after posting the task makes the receiver fire
                            // at most once; nulling the field lets a later dispatch register a new
                            // one.
                            ctx.unregisterReceiver(wifiReceiver);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        wifiReceiver = null;
                    }
                };
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringDecoder.decode(""));
                    context.registerReceiver(wifiReceiver, filter);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Clearing the field after a failed registration lets the next dispatch try
                    // again.
                    wifiReceiver = null;
                }
            }
        }
    }

    private void handleDownloadInfo(Context context, DownloadInfo info, boolean isWifiConnected, int source) {
        // Downloads that do not show a notification are skipped whatever their status. Statuses
        // other than -5, -3 and -2 fall through without any action.
        if (info == null || !info.isShowNotification()) {
            return;
        }
        int status = info.getRealStatus();
        // Status -5 is handled when the mime type matches the decoded constant (case-insensitive)
        // or the file is not fully downloaded.
        if (status == -5 && (StringDecoder.decode("").equalsIgnoreCase(info.getMimeType()) || !info.isDownloaded())) {
            boolean shouldResume = false;
            boolean shouldScheduleResume = false;
            DownloadSettings settings = DownloadSettings.getInstance(info.getId());
            // The attempt limit defaults to 0, so with no setting the timed resume below never
            // fires, because no count is below 0.
            int failedResumeCount = settings.getInt(StringDecoder.decode(""), 0);
            double maxResumeDelayHour = settings.getDouble(StringDecoder.decode(""), 72.0d);
            double resumeIntervalHour = settings.getDouble(StringDecoder.decode(""), 12.0d);
            long now = System.currentTimeMillis();
            // Hours become milliseconds by multiplying by 3,600,000. With the defaults, a resume
            // needs fewer attempts than the limit, a last download under 72 h ago (259,200,000 ms)
            // and a last resume attempt over 12 h ago (43,200,000 ms).
            if (info.getFailedResumeCount() < failedResumeCount && now - info.getLastDownloadTime() < maxResumeDelayHour * 3600000.0d && now - info.getLastFailedResumeTime() > resumeIntervalHour * 3600000.0d) {
                shouldResume = true;
            }
            // A wifi reservation with wifi connected forces a resume, whatever the count and
            // timers say.
            if (info.isPauseReserveOnWifi() && isWifiConnected) {
                shouldResume = true;
            }
            if (shouldResume) {
                boolean onlyWifi = settings.getInt(StringDecoder.decode(""),  1) == 1;
                boolean firstOnWifi = settings.getInt(StringDecoder.decode(""),  0) == 1;
                // The download is held back only when the wifi-only and first-on-wifi settings are
                // both 1 and wifi is down. With the defaults (1 and 0) it is always enqueued. When
                // enqueued, the attempt time and count are updated and persisted.
                if (isWifiConnected || !onlyWifi || !firstOnWifi) {
                    AppInstallUtils.enqueueDownload(info, true, onlyWifi);
                    shouldScheduleResume = true;
                    info.setLastFailedResumeTime(now);
                    info.setFailedResumeCount(info.getFailedResumeCount() + 1);
                    info.updateSpData();
                    if (info.isPauseReserveOnWifi() && isWifiConnected) {
                        info.setDownloadFromReserveWifi(true);
                        ReserveWifiStatusListener wifiStatusListener = AppDownloadManager.getInstance().getWifiStatusListener();
                        if (wifiStatusListener != null) {
                            wifiStatusListener.onStatusChanged(info, 5, source);
                        }
                    }
                } else {
                    // Deferred: the id waits for the wifi receiver, the download is marked
                    // wifi-only and handed to the retry manager.
                    if (pendingWifiIds == null) {
                        pendingWifiIds = new ArrayList();
                    }
                    int id = info.getId();
                    if (!pendingWifiIds.contains(Integer.valueOf(id))) {
                        pendingWifiIds.add(Integer.valueOf(id));
                    }
                    info.setOnlyWifi(true);
                    DownloadRetryManager.getInstance().tryRetry(info);
                }
            }
            Logger.info(StringDecoder.decode(""),
                    new StringBuilder().append(StringDecoder.decode("")).append(info.getTitle()).append(
                            StringDecoder.decode(""))
                            .append(shouldResume).append(StringDecoder.decode("")).append(shouldScheduleResume).toString());
            // The callback hears about every -5 download reaching this point, with whether it was
            // actually enqueued.
            DownloadCallback callback = AppDownloadManager.getInstance().getNotificationConfig();
            if (callback != null) {
                callback.onResumeStateChanged(info, shouldScheduleResume);
            }
            return;
        }
        // Status -3 is handled only when isDownloadValid passes. If the package is already
        // installed, the method returns without logging or counting.
        if (status == -3 && isDownloadValid(info)) {
            boolean shouldResume2 = false;
            DownloadSettings settings2 = DownloadSettings.getInstance(info.getId());
            if (AppInstallUtils.isAlreadyInstalled(context, info)) {
                return;
            }
            // The same count-and-time window as the -5 branch applies, but with the uninstall
            // counters; a missing limit again defaults to 0 and blocks it.
            int uninstallResumeCount = settings2.getInt(StringDecoder.decode(""), 0);
            double maxResumeDelayHour2 = settings2.getDouble(StringDecoder.decode(""), 72.0d);
            double resumeIntervalHour2 = settings2.getDouble(StringDecoder.decode(""), 12.0d);
            long now2 = System.currentTimeMillis();
            if (info.getUninstallResumeCount() < uninstallResumeCount && now2 - info.getLastDownloadTime() < maxResumeDelayHour2 * 3600000.0d && now2 - info.getLastUninstallResumeTime() > resumeIntervalHour2 * 3600000.0d) {
                shouldResume2 = true;
            }
            Logger.info(StringDecoder.decode(""),
                    new StringBuilder().append(StringDecoder.decode("")).append(info.getTitle()).append(
                            StringDecoder.decode(""))
                            .append(shouldResume2).toString());
            if (shouldResume2) {
                // An existing notification task for this id is reused and rebound; otherwise a new
                // one is created and registered with the manager.
                NotificationTask notifTask = DownloadNotificationManager.getInstance().getTask(info.getId());
                if (notifTask == null) {
                    notifTask = new DownloadNotification(context, info.getId(), info.getTitle(), info.getSavePath(), info.getName(), info.getExtra());
                    DownloadNotificationManager.getInstance().addTask(notifTask);
                } else {
                    notifTask.bindDownloadInfo(info);
                }
                notifTask.setTotalBytes(info.getTotalBytes());
                // Current bytes are set to the total, so the notification shows the download as
                // complete.
                notifTask.setCurBytes(info.getTotalBytes());
                notifTask.updateStatus(info.getStatus(), null, false, false);

                // The time and count are recorded only after the notification is shown, so the
                // interval check on the next pass counts from this moment.
                info.setLastUninstallResumeTime(now2);
                info.setUninstallResumeCount(info.getUninstallResumeCount() + 1);
                info.updateSpData();
            }
            return;
        }
        if (status == -2) {
            // With a wifi reservation and wifi up, the download is enqueued as wifi-only, the
            // callback and listener are told, and the method returns before the paused handling.
            // With a reservation but no wifi, the id joins pendingWifiIds, goes to the retry
            // manager and then still falls through to handlePausedDownload.
            if (info.isPauseReserveOnWifi()) {
                if (isWifiConnected) {
                    AppInstallUtils.enqueueDownload(info, true, true);
                    info.updateSpData();
                    info.setDownloadFromReserveWifi(true);
                    DownloadCallback callback2 = AppDownloadManager.getInstance().getNotificationConfig();
                    if (callback2 != null) {
                        callback2.onResumeStateChanged(info, true);
                    }
                    ReserveWifiStatusListener wifiStatusListener2 = AppDownloadManager.getInstance().getWifiStatusListener();
                    if (wifiStatusListener2 != null) {
                        wifiStatusListener2.onStatusChanged(info, 5, source);
                        return;
                    }
                    return;
                }
                if (pendingWifiIds == null) {
                    pendingWifiIds = new ArrayList();
                }
                int id2 = info.getId();
                if (!pendingWifiIds.contains(Integer.valueOf(id2))) {
                    pendingWifiIds.add(Integer.valueOf(id2));
                }
                DownloadRetryManager.getInstance().tryRetry(info);
            }
            handlePausedDownload(info, context);
        }
    }

    /**
     * Shows a notification for a paused download, limited by an attempt count and the time since
     * the last download, with no minimum interval between attempts. For example, with a limit of
     * 2, a count of 1 and a last download 10 h before a 72 h window ends, the notification is
     * shown and the count becomes 2, so the next call does nothing. The limit defaults to 0, which
     * blocks it.
     */
    private void handlePausedDownload(DownloadInfo info, Context context) {
        DownloadSettings settings = DownloadSettings.getInstance(info.getId());
        int pausedResumeCount = settings.getInt(StringDecoder.decode(""), 0);
        double pausedResumeDelay = settings.getDouble(StringDecoder.decode(""), 72.0d);
        int currentCount = info.getPausedResumeCount();
        boolean shouldResume = currentCount < pausedResumeCount && (System.currentTimeMillis() - info.getLastDownloadTime()) < (pausedResumeDelay * 3600000.0d);
        if (shouldResume) {
            NotificationTask task = DownloadNotificationManager.getInstance().getTask(info.getId());
            if (task == null) {
                task = new DownloadNotification(context, info.getId(), info.getTitle(),
                        info.getSavePath(), info.getName(), info.getExtra());
                DownloadNotificationManager.getInstance().addTask(task);
            } else {
                task.bindDownloadInfo(info);
            }

            task.setTotalBytes(info.getTotalBytes());
            // Unlike the -3 branch, the real current bytes are shown here, so the notification
            // reflects partial progress.
            task.setCurBytes(info.getCurBytes());
            task.updateStatus(info.getStatus(), null, false, false);

            info.setPausedResumeCount(currentCount + 1);
            info.updateSpData();
        }
    }

    /**
     * When the setting flag is true (the default is false), the file itself is checked through
     * isFileDownloaded with the stored MD5. Otherwise the result depends only on
     * info.isDownloaded().
     */
    private boolean isDownloadValid(DownloadInfo info) {
        boolean isDownloaded = true;
        DownloadSettings settings = DownloadSettings.getInstance(info.getId());
        if (settings.getBoolean(StringDecoder.decode(""), false)) {
            isDownloaded = DownloadUtils.isFileDownloaded(info, false, info.getMd5());
        } else if (!info.isDownloaded()) {
            isDownloaded = false;
        }
        return isDownloaded;
    }
}
