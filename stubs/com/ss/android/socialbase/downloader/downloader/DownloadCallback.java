// Stand-in for the download library's per-process task bookkeeping: which tasks run here, the service handle (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseBooleanArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadCallback {
    private static final DownloadCallback INSTANCE = new DownloadCallback();
    private final SparseBooleanArray localTasks = new SparseBooleanArray();
    private AdTask adTask;
    public volatile boolean serviceConnected;

    public static DownloadCallback getInstance() { return INSTANCE; }

    public synchronized AdTask getAdTask(int id) {
        if (adTask == null) adTask = new AdTask();
        return adTask;
    }

    /** 1 when the task runs in this process, 0 when it was sent to the independent process. */
    public synchronized int getNotifyProcessMode(int id) { return localTasks.get(id, !serviceConnected) ? 1 : 0; }

    public synchronized void markTask(int id, boolean local) { localTasks.put(id, local); }

    public void notifyServiceConnected() { serviceConnected = true; }

    public boolean canResume(int id) {
        DownloadInfo info = Downloader.getInstance(DownloaderRegistry.getAppContext()).getDownloadInfo(id);
        return info != null && info.statusInPause();
    }

    public void processDownload(int id) { Downloader.getInstance(DownloaderRegistry.getAppContext()).restart(id); }

    public void processDownloadDirectly(int id) { processDownload(id); }

    /** The notification click callback the download's task was given, if any. */
    public com.ss.android.socialbase.downloader.depend.NotificationClickCallback getNotificationClickCallback(int id) {
        com.ss.android.socialbase.downloader.model.DownloadTask task = Downloader.getInstance(DownloaderRegistry.getAppContext()).getDownloadTask(id);
        return task == null ? null : task.clickCallback;
    }

    /** The download handler the download's task was given, if any. */
    public DownloadHandler getDownloadHandler(int id) {
        com.ss.android.socialbase.downloader.model.DownloadTask task = Downloader.getInstance(DownloaderRegistry.getAppContext()).getDownloadTask(id);
        return task == null ? null : task.retryDelayTimeCalculator;
    }
}
