/*
 * Keeps a lock-guarded, id-keyed registry of notification tasks and forwards show and cancel
 * requests to DownloadNotificationService as started-service intents. A show request carries a
 * status op, the notification id and the Notification. A request with op 4 is dropped when the
 * same id was forwarded less than a second earlier. refreshNotification reloads a download through
 * Downloader. If the download has finished, markVisibleAndSave sets its visibility to 3 and
 * persists it, and clearIfCompleted then removes the task and sends a cancel. The singleton is
 * created lazily with double-checked locking.
 */
package com.ss.android.socialbase.downloader.notification;

import app.ads.core.c80;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.BinderProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadNotificationManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile DownloadNotificationManager instance;

    /**
     * Notification tasks keyed by their id. Every access in this class synchronizes on the array
     * itself.
     */
    public final SparseArray<NotificationTask> tasks;

    public static final Object instanceLock = new Object();

    /**
     * Minimum gap in milliseconds between two op-4 sends for the same id.
     */
    public final long throttleMs = 1000L;

    /**
     * Time of the last forwarded op-4 send for each notification id. Guarded by its own monitor
     * because senders may run on any thread.
     */
    public final Map<Integer, Long> lastSentTimes = new HashMap<>();

    public final Set<String> pendingKeys = new HashSet<>();

    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }


    public DownloadNotificationManager() {
        tasks = new SparseArray<>();
    }

    // 可见性为 1 或 3 时，下载结束后仍展示通知
    public static boolean isVisibleStatus(int visibility) {
        return visibility == 1
                || visibility == 3;
    }

    /**
     * True only for a finished download whose visibility is 1 or 3. A finished download with any
     * other visibility gives false.
     */
    public static boolean isCompletedVisible(DownloadInfo info) {
        return info.isDownloadOverStatus() && isVisibleStatus(info.getNotificationVisibility());
    }

    public void clearIfCompleted(DownloadInfo info) {
        if (isCompletedVisible(info)) {
            removeAndCancel(info.getId());
        }
    }

    /**
     * An unknown id does nothing. If no download cache is registered, the visibility is left as it
     * was, so the cancel only happens when it was already 1 or 3.
     */
    public void refreshNotification(int downloadId) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloaderRegistry
                .getAppContext())
                .getDownloadInfo(downloadId);

        if (downloadInfo == null) {
            return;
        }

        markVisibleAndSave(downloadInfo);

        clearIfCompleted(downloadInfo);
    }

    public void sendNotification(int notifyId, int statusOp, Notification notification) {
        Context context = DownloaderRegistry.getAppContext();

        if (context == null) {
            return;
        }

        // Id 0 is never forwarded. It is also the value the service reads when the id extra is
        // missing.
        if (notifyId == 0) {
            return;
        }

        if (notification == null) {
            return;
        }

        // Only op 4 is rate-limited. Example: a send at 10000 ms is followed by one at 10600 ms, a
        // gap of 600, which is under 1000, so the second is dropped and the stored time stays
        // 10000. A send at 11000 ms then passes, because the gap is 1000. Math.abs also drops
        // sends within a second when the clock has moved backwards.
        if (statusOp == 4) {
            synchronized (lastSentTimes) {
                Long last = lastSentTimes.get(notifyId);
                long now = System.currentTimeMillis();
                if (last != null && Math.abs(now - last) < throttleMs) {
                    return;
                }
                lastSentTimes.put(notifyId, now);
            }
        }

        // Any failure to start the service is caught and printed, so the request is lost and the
        // caller is not told.
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(c80.a(""));
            intent.putExtra(c80.a(""), statusOp);
            intent.putExtra(c80.a(""), notifyId);
            intent.putExtra(c80.a(""), notification);

            context.startService(intent);

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Asks the service to cancel one notification. The intent carries only an action and the id.
     */
    public void sendCancel(int notifyId) {
        Context context = DownloaderRegistry.getAppContext();

        if (context == null) {
            return;
        }

        if (notifyId == 0) {
            return;
        }

        try {

            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(c80.a(""));
            intent.putExtra(c80.a(""), notifyId);

            context.startService(intent);

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public void markVisibleAndSave(DownloadInfo info) {
        BinderProvider binderProvider = DownloaderRegistry.getDownloadCache();

        if (binderProvider == null) {
            return;
        }

        // Only finished downloads are changed. If saving hits an SQLiteException, the error is
        // printed and the in-memory visibility stays 3.
        if (info.isDownloadOverStatus()) {
            info.setNotificationVisibility(3);
            try {
                binderProvider.updateDownloadInfo(info);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    public void addTask(NotificationTask t) {
        if (t == null) {
            return;
        }

        synchronized (tasks) {
            tasks.put(t.getId(), t);
        }
    }

    /**
     * Returns the shared array itself, not a copy. dismissNotification walks it to pick a
     * replacement task.
     */
    public SparseArray<NotificationTask> getTasks() {
        synchronized (tasks) {
            return tasks;
        }
    }

    public NotificationTask getTask(int id) {
        // Id 0 never maps to a task.
        if (id == 0) {
            return null;
        }

        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    public NotificationTask removeTask(int id) {
        if (id == 0) {
            return null;
        }

        synchronized (tasks) {
            NotificationTask t = tasks.get(id);
            // Logs only when an entry was actually removed. The removed task, or null, is
            // returned.
            if (t != null) {
                tasks.remove(id);
                Logger.debug(c80.a("") + id);
            }
            return t;
        }
    }

    /**
     * The cancel is sent even when no task was registered for the id. Only id 0 is skipped.
     */
    public void removeAndCancel(int id) {
        removeTask(id);
        if (id != 0) {
            DownloadNotificationManager.getInstance().sendCancel(id);
        }
    }
}
