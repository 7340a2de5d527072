// Stand-in for the app downloader's notification listener (ad SDK download library, not on Maven Central):
// follows a download's events and keeps its notification task's status and byte counts current.
package com.ss.android.socialbase.appdownloader.dialog;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.NotificationTask;

public class DownloadNotificationListener implements IDownloadListener {
    public final NotificationTask task;

    public DownloadNotificationListener(NotificationTask task) {
        this.task = task;
    }

    public DownloadNotificationListener(Context context, int id, String title, String savePath, String name, String extra) {
        this.task = new NotificationTask(id, title) {
            @Override
            public void onError(BaseException error, boolean queueTask) {
            }
        };
    }

    private void update(DownloadInfo info) {
        if (info == null) {
            return;
        }
        task.status = info.getStatus();
        task.currentBytes = info.getCurBytes();
        task.totalBytes = info.getTotalBytes();
    }

    @Override public void onPrepare(DownloadInfo info) { update(info); }

    @Override public void onStart(DownloadInfo info) { update(info); }

    @Override public void onProgress(DownloadInfo info) { update(info); }

    @Override public void onPause(DownloadInfo info) { update(info); }

    @Override public void onSuccessed(DownloadInfo info) { update(info); }

    @Override public void onFailed(DownloadInfo info, BaseException e) {
        update(info);
        task.refresh(e, false);
    }

    @Override public void onCanceled(DownloadInfo info) { update(info); }

    @Override public void onDownloadWaiting(DownloadInfo info) { update(info); }
}
