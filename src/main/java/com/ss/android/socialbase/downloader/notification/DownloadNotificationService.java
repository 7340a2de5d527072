/*
 * Started service that applies notification requests on a single WorkerThread: handleIntent posts
 * every intent to the executor, which shows, cancels, restarts failed or Wi-Fi-reserved downloads
 * once a network is connected, or pauses all downloads, depending on the action. Shown
 * notifications pass through doNotify, which can promote one download's notification to the
 * foreground notification of its AdTask. Two static slots track this promotion: primary for the
 * normal mode and secondary for background-only mode. When throttling is on, non-progress
 * notifications are spaced by throttleInterval through a pending map that keeps only the newest
 * notification per id. dismissNotification frees a slot and hands it to another eligible task.
 */
package com.ss.android.socialbase.downloader.notification;

import app.ads.core.c80;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.downloader.AdTask;
import com.ss.android.socialbase.downloader.downloader.DownloadCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.thread.WorkerThread;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotificationService extends Service {

    public static final String logTag = DownloadNotificationService.class.getSimpleName();


    /**
     * Slot values: -1 means disabled, 0 means free, and any other value is the id currently shown
     * in the foreground. The slots are static, so they outlive a single service instance within
     * the process.
     */
    public static int primaryNotifyId = -1;
    public static int secondaryNotifyId = -1;
    /**
     * Cleared by dismissNotification when the AdTask of the freed slot was not in the foreground.
     * Nothing here sets it back, so from then on no notification is promoted for the rest of the
     * process.
     */
    public static boolean notifyAllowed = true;
    public static boolean onlyOngoingNotify = false;
    public static boolean throttleEnabled = false;
    public static long throttleInterval = 900L;
    /**
     * The time up to which throttled showing has been reserved. The op-4 progress check compares
     * against it.
     */
    public static volatile long nextNotifyTime = 0L;
    /**
     * Time of the last shown notification or, after scheduling, of the latest reserved show time,
     * which may lie in the future.
     */
    public static volatile long lastNotifyTime = 0L;
    /**
     * Throttled notifications waiting for their delayed flush, keyed by notification id.
     */
    public final SparseArray<Notification> pendingNotifications = new SparseArray<>(2);
    public WorkerThread executor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureExecutor();

        DownloaderRegistry.init(this);

        DownloadSettings downloadSettings = DownloadSettings.getDefault();
        int showNotificationArrangement = downloadSettings
                .getInt(c80.a(""), 0);

        // Arrangement 1 enables the primary slot, 2 enables the secondary slot, and 3 enables
        // both. A slot changes only from -1 to 0, so re-creating the service never clears a slot
        // that holds a foreground notification.
        if ((showNotificationArrangement == 1 || showNotificationArrangement == 3) && primaryNotifyId == -1) {
            primaryNotifyId = 0;
        }

        if ((showNotificationArrangement == 2 || showNotificationArrangement == 3) && secondaryNotifyId == -1) {
            secondaryNotifyId = 0;
        }

        onlyOngoingNotify = downloadSettings.getBoolean(c80.a(""), false);

        throttleEnabled = downloadSettings.getBoolean(c80.a(""), false);
        long tmpInterval = downloadSettings.getLong(c80.a(""), 900L);
        // An interval outside 0 to 1200 falls back to 900. For example, 5000 becomes 900, while
        // 1200 is kept.
        throttleInterval = (tmpInterval < 0L || tmpInterval > 1200L) ? 900L : tmpInterval;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutdown errors are ignored. The field is nulled, so later intents delivered to this
        // instance are skipped by handleIntent.
        if (executor != null) {
            try {
                executor.shutdown();
            } catch (Throwable ignored) {
            }

            executor = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);

        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    private void ensureExecutor() {
        if (executor == null) {
            executor = new WorkerThread(c80.a(""));
            executor.launch();
        }
    }

    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // All work runs on the single worker thread, so requests run one at a time in arrival
        // order.
        if (executor != null) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(c80.a(""));

                    // Read for every action. It defaults to 0 when the extra is absent, and the
                    // show and cancel branches ignore 0.
                    final int notifyId = intent.getIntExtra(c80.a(""), 0);

                    if (action.equals(c80.a(""))) {
                        Notification notification = intent.getParcelableExtra(c80.a(""));

                        final int progress = intent.getIntExtra(c80.a(""), 0);

                        if (notifyId == 0 || notification == null || notificationManager == null) {
                            return;
                        }

                        // Op 4 is progress. It is shown only while the download is still running
                        // and its DownloadInfo allows a progress notification, and it is never
                        // queued: a rejected update is simply dropped.
                        if (progress == 4) {
                            if (!Downloader.getInstance(DownloaderRegistry.getAppContext())
                                    .isDownloading(notifyId)) {
                                return;
                            }

                            DownloadInfo downloadInfo = Downloader.getInstance(DownloaderRegistry.getAppContext())
                                    .getDownloadInfo(notifyId);

                            // With throttling on, the progress update must also be more than one
                            // interval past nextNotifyTime. Example: with an interval of 900 and
                            // nextNotifyTime at 10000, an update at 10950 is 950 past, which is
                            // over 900, so it is shown; one at 10800 is dropped.
                            if (isThrottleEnabled()) {
                                if (downloadInfo != null && downloadInfo.canNotifyProgress()
                                        && System.currentTimeMillis() - getNextNotifyTime() > getThrottleInterval()) {
                                    showNotification(DownloadNotificationService.this, notificationManager, notifyId,
                                            notification);

                                    downloadInfo.setLastNotifyProgressTime();
                                }
                            } else {
                                if (downloadInfo != null && downloadInfo.canNotifyProgress()) {
                                    showNotification(DownloadNotificationService.this, notificationManager, notifyId,
                                            notification);

                                    downloadInfo.setLastNotifyProgressTime();
                                }
                            }

                            return;
                        }

                        // Without throttling, ops -2 and -3 are shown after a short delay: 50 ms
                        // for -2 and 200 ms for -3. With throttling, they fall through to
                        // scheduleFor.
                        if (progress == -2 || progress == -3) {
                            if (!isThrottleEnabled()) {
                                if (getServiceExecutor(DownloadNotificationService.this) == null) {
                                    return;
                                }

                                getServiceExecutor(DownloadNotificationService.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotification(DownloadNotificationService.this, notificationManager, notifyId,
                                                notification);
                                    }
                                }, progress == -2 ? 50 : 200);
                                return;
                            }
                        } else if (!isThrottleEnabled()) {
                            showNotification(DownloadNotificationService.this, notificationManager, notifyId,
                                    notification);
                            return;
                        }

                        scheduleFor(DownloadNotificationService.this, notificationManager, notifyId, notification);

                    } else if (action.equals(c80.a(""))) {
                        if (notifyId == 0) {
                            return;
                        }

                        // dismissNotification also releases the foreground slot if this id holds
                        // one.
                        cancelNotification(DownloadNotificationService.this, notificationManager, notifyId);
                    } else if (action.equals(c80.a(""))) {
                        try {
                            // Restarting downloads requires both the permission checked here and
                            // an active, connected network. Otherwise nothing happens.
                            if (DownloadUtils.hasPermission(
                                    DownloadNotificationService.this,
                                    c80.a(""))) {
                                ConnectivityManager
                                        connectiviManager =
                                        (ConnectivityManager)
                                                getApplicationContext().getSystemService(c80.a(""));

                                if (connectiviManager == null) {
                                    return;
                                }

                                NetworkInfo info = connectiviManager.getActiveNetworkInfo();

                                if (info != null && info.isConnected()) {
                                    List<String> wifiTypes = new ArrayList<>();

                                    // The configured authority is included only when it is
                                    // non-empty. The second type is always added.
                                    if (!TextUtils.isEmpty(DownloaderConstants.AUTHORITIES)) {
                                        wifiTypes.add(DownloaderConstants.AUTHORITIES);
                                    }

                                    wifiTypes.add(c80.a(""));

                                    Context appContext = getApplicationContext();

                                    if (appContext != null) {
                                        Downloader.getInstance(appContext)
                                                .restartAllFailedDownloadTasks(wifiTypes);

                                        Downloader.getInstance(appContext)
                                                .restartAllPauseReserveOnWifiDownloadTasks(wifiTypes);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (action.equals(c80.a("")) ||
                            action.equals(c80.a("")) ||
                            action.equals(c80.a("")) ||
                            action.equals(c80.a(""))) {
                        // Every one of these four actions pauses all downloads.
                        try {
                            Downloader.getInstance(DownloadNotificationService.this).pauseAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * True when the notification may try to take a foreground slot. Promotion must be allowed, the
     * id must not already hold a slot, at least one slot must be free (0), and with
     * onlyOngoingNotify the notification must be ongoing. From Android O onward it also needs a
     * channel id. When both slots are -1 or both are occupied, the result is false.
     */
    private boolean shouldShowNotification(int notifyId, Notification notification) {
        if (!notifyAllowed) {
            return false;
        }

        if (DownloadNotificationService.primaryNotifyId == notifyId || secondaryNotifyId == notifyId) {
            return false;
        }

        if (primaryNotifyId == 0 || secondaryNotifyId == 0) {
            if (onlyOngoingNotify) {
                if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                    return false;
                }
            }

            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !TextUtils.isEmpty(notification.getChannelId());
        }

        return false;
    }

    private void doNotify(NotificationManager manager, int notifyId, Notification notification) {
        if (shouldShowNotification(notifyId, notification)) {
            try {
                int showNotifyOnlyWhenBackgroundVal =
                        DownloadCallback.getInstance()
                                .getNotifyProcessMode(notifyId);

                // Process mode 1 outside the download process selects the background-only
                // (secondary) slot. Any other case selects the primary slot.
                boolean showNotifyOnlyWhenBackground = showNotifyOnlyWhenBackgroundVal == 1 &&
                        !DownloadUtils.isDownloadProcess();

                // Promotion happens only when the slot chosen for this mode is free, even if the
                // other slot is free.
                boolean notifyCrossProcess = (!showNotifyOnlyWhenBackground && primaryNotifyId == 0) ||
                        (showNotifyOnlyWhenBackground && secondaryNotifyId == 0);

                if (notifyCrossProcess) {
                    AdTask adTask = DownloadCallback.getInstance().getAdTask(notifyId);

                    // The AdTask service must be alive and not already in the foreground. The slot
                    // is recorded before startForeground, so a failure inside startForeground
                    // still leaves the slot marked as taken.
                    if (adTask.isServiceAlive() && !adTask.isServiceForeground()) {
                        Logger.info(logTag,
                                c80.a("") + notifyId +
                                        c80.a("") + showNotifyOnlyWhenBackground);
                        if (showNotifyOnlyWhenBackground) {
                            DownloadNotificationService.secondaryNotifyId = notifyId;
                        } else {
                            DownloadNotificationService.primaryNotifyId = notifyId;
                        }

                        adTask.startForeground(notifyId, notification);
                    } else {
                        Logger.info(logTag,
                                c80.a("") + showNotifyOnlyWhenBackground);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (primaryNotifyId == notifyId || secondaryNotifyId == notifyId) {
            if (DownloadNotificationService.onlyOngoingNotify) {
                if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                    dismissNotification(manager, notifyId);
                }
            }
        }

        // lastNotifyTime only moves forward, so a future time reserved by scheduleNotification is
        // kept. The notify call runs on every path, and its errors are ignored.
        try {
            long currentTime = System.currentTimeMillis();
            if (lastNotifyTime < currentTime) {
                lastNotifyTime = currentTime;
            }

            manager.notify(notifyId, notification);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Frees the slot held by this id, checking primary first, then stops the foreground state,
     * cancels the notification, and offers the slot to another task. An id that holds no slot is
     * only cancelled.
     */
    private void dismissNotification(NotificationManager manager, int notifyId) {
        boolean showNotifyOnlyWhenBackground = false;
        if (DownloadNotificationService.primaryNotifyId == notifyId
                || secondaryNotifyId == notifyId) {
            if (DownloadNotificationService.primaryNotifyId == notifyId) {
                DownloadNotificationService.primaryNotifyId = 0;
            } else {
                showNotifyOnlyWhenBackground = true;
                DownloadNotificationService.secondaryNotifyId = 0;
            }

            try {
                AdTask adTask = DownloadCallback.getInstance().getAdTask(notifyId);
                // Losing a slot whose AdTask was not in the foreground turns off all further
                // promotion.
                if (!adTask.isServiceForeground()) {
                    notifyAllowed = false;
                    Logger.logWarn(logTag,
                            c80.a("") +
                                    notifyId + c80.a("") +
                                    showNotifyOnlyWhenBackground);
                }

                Logger.info(logTag,
                        c80.a("") + notifyId +
                                c80.a("") + showNotifyOnlyWhenBackground);

                // Removes the foreground state with its first argument false, whatever
                // notifyAllowed became. The cancel below then removes the notification itself.
                adTask.stopForeground(false, true);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }

            try {
                manager.cancel(notifyId);
            } catch (Throwable ignored) {
            }

            if (!notifyAllowed) {
                return;
            }

            // 选出另一个任务接替被释放的通知位置
            try {
                SparseArray<NotificationTask> tasks = DownloadNotificationManager.getInstance().getTasks();

                NotificationTask waitTask = null;
                if (tasks != null) {
                    // The search runs from the highest index down. A candidate must differ from
                    // the freed id, hold no slot, report canShowNotification, and have the same
                    // background-only mode as the freed slot, so a primary slot only goes to a
                    // normal-mode task.
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        NotificationTask tempTask = tasks.valueAt(i);
                        if (tempTask != null) {
                            int tempTaskNotifyId = tempTask.getId();
                            if ((tempTaskNotifyId != notifyId)
                                    && tempTaskNotifyId != DownloadNotificationService.primaryNotifyId
                                    && tempTaskNotifyId != DownloadNotificationService.secondaryNotifyId
                                    && tempTask.canShowNotification()
                                    && (DownloadCallback.getInstance().getNotifyProcessMode(tempTask.getId()) == 1
                                    && !DownloadUtils.isDownloadProcess()) == showNotifyOnlyWhenBackground) {
                                waitTask = tempTask;
                                break;
                            }
                        }

                        // Skipped when break fires, so waitTask ends up null only if no entry
                        // matched.
                        waitTask = null;
                    }
                }

                if (waitTask != null) {
                    int waitNotifyId = waitTask.getId();
                    try {
                        // The candidate's current notification is cancelled before it is
                        // refreshed.
                        manager.cancel(waitNotifyId);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // The refresh is told whether the download's status is 1.
                    boolean hasPendingTasks = Downloader.getInstance(this)
                            .getStatus(waitNotifyId) == 1;

                    Logger.info(logTag,
                            c80.a("") +
                                    waitNotifyId);

                    waitTask.refresh(null, hasPendingTasks);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                manager.cancel(notifyId);
            } catch (Throwable ignored) {
            }
        }
    }

    public static void scheduleFor(final DownloadNotificationService service,
                                   final NotificationManager notificationManager, final int notifyId,
                                   final Notification notification) {
        service.scheduleNotification(notificationManager, notifyId, notification);
    }

    // 节流：按间隔延迟展示通知，同一 id 只保留最新的通知
    private void scheduleNotification(final NotificationManager manager,
                                      final int notifyId, Notification notification) {

        synchronized (pendingNotifications) {
            // An id that is already pending only has its notification replaced. The delayed flush
            // posted earlier will show this newest notification.
            int index = pendingNotifications.indexOfKey(notifyId);
            if (index >= 0 && index < pendingNotifications.size()) {
                pendingNotifications.setValueAt(index, notification);
                return;
            }
        }

        // The delay is the interval minus the time since lastNotifyTime, clamped to the range 0 to
        // 20000 ms. Example: with an interval of 900 and lastNotifyTime at 10000, a request at
        // 10300 waits 600 and reserves 10900. A request for another id at 10400 then waits 900 -
        // (10400 - 10900) = 1400, so shows stay one interval apart.
        long delay = throttleInterval - (System.currentTimeMillis() - lastNotifyTime);
        if (delay <= 0) {
            delay = 0;
        }

        if (delay > 20000) {
            delay = 20000;
        }

        // Reserving the show time moves lastNotifyTime into the future, so the next request queues
        // behind this one.
        nextNotifyTime = delay + System.currentTimeMillis();
        lastNotifyTime = nextNotifyTime;

        // A zero delay shows the notification immediately on the current thread.
        if (delay <= 0) {
            doNotify(manager, notifyId, notification);
        } else if (executor != null) {
            synchronized (pendingNotifications) {
                pendingNotifications.put(notifyId, notification);
            }
            executor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushPendingFor(DownloadNotificationService.this, manager, notifyId);
                }
            }, delay);
        }
    }

    public static void flushPendingFor(final DownloadNotificationService service,
                                       final NotificationManager notificationManager,
                                       final int notifyId) {
        service.flushPending(notificationManager, notifyId);
    }

    private void flushPending(final NotificationManager manager, final int notifyId) {
        Notification notification = null;
        // The notification is taken and removed under the lock, so a later request for this id
        // starts a new schedule rather than replacing it.
        synchronized (pendingNotifications) {
            notification = pendingNotifications.get(notifyId);
            pendingNotifications.remove(notifyId);
        }

        if (notification == null) {
            return;
        }

        doNotify(manager, notifyId, notification);
    }

    public static void cancelNotification(DownloadNotificationService service,
                                          final NotificationManager notificationManager, final int notifyId) {
        service.dismissNotification(notificationManager, notifyId);
    }

    public static void showNotification(
            DownloadNotificationService service,
            final NotificationManager notificationManager,
            final int notifyId,
            final Notification notification) {
        service.doNotify(notificationManager, notifyId, notification);
    }

    /**
     * Returns null once onDestroy has run. The -2 and -3 path checks for this before posting.
     */
    public static WorkerThread getServiceExecutor(DownloadNotificationService service) {
        return service.executor;
    }

    public static long getThrottleInterval() {
        return throttleInterval;
    }

    public static boolean isThrottleEnabled() {
        return throttleEnabled;
    }

    public static long getNextNotifyTime() {
        return nextNotifyTime;
    }
}
