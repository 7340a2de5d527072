// Stand-in for the download library's notification task: one download's notification state (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class NotificationTask {
    public final int id;
    public String title;
    public int status;
    public long currentBytes, totalBytes, showTime;
    public Notification notification;

    public NotificationTask(int id, String title) {
        this.id = id;
        this.title = title;
        this.showTime = System.currentTimeMillis();
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public int getStatus() { return status; }

    public long getShowTime() { return showTime; }

    public long getCurrentBytes() { return currentBytes; }

    public long getTotalBytes() { return totalBytes; }

    public Notification getNotification() { return notification; }

    /** Shown only while the download is under way or paused and not hidden by its visibility. */
    public boolean canShowNotification() { return notification != null && status != 0 && status != -4; }

    public void bindDownloadInfo(DownloadInfo info) {
        status = info.getStatus();
        currentBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        if (info.getTitle() != null) title = info.getTitle();
    }

    public void refresh(BaseException error, boolean queueTask) { onError(error, queueTask); }

    /** Drops the drawn notification and restarts its time, so the next update draws it anew. */
    public void reset() {
        notification = null;
        showTime = System.currentTimeMillis();
    }

    public void setTotalBytes(long bytes) { totalBytes = bytes; }

    public void setCurBytes(long bytes) { currentBytes = bytes; }

    /** Takes the download's new status and redraws the notification for it. */
    public void updateStatus(int newStatus, BaseException error, boolean queueTask, boolean fromUser) {
        status = newStatus;
        refresh(error, queueTask);
    }

    public abstract void onError(BaseException error, boolean queueTask);

    public void showNotification(Notification n) {
        DownloadNotificationManager.getInstance().sendNotification(id, status, n);
    }
}
