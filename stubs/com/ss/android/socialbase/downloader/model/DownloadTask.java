// Stand-in for the download library's download task: a download record with its depends, handed to the service (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    public final DownloadInfo downloadInfo;
    public DownloadDepend depend;
    public MonitorDepend monitorDepend;
    public final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();

    public DownloadTask(DownloadInfo downloadInfo) { this.downloadInfo = downloadInfo; }

    public DownloadInfo getDownloadInfo() { return downloadInfo; }

    public int getDownloadId() { return downloadInfo == null ? 0 : downloadInfo.getId(); }

    public DownloadDepend getDepend() { return depend; }

    public MonitorDepend getMonitorDepend() { return monitorDepend; }

    public void setDownloadCompleteHandlers(List<DownloadCompleteHandler> handlers) {
        downloadCompleteHandlers.clear();
        if (handlers != null) downloadCompleteHandlers.addAll(handlers);
    }

    /** Hands the task to the download service; returns its id. */
    public int download() {
        DownloaderRegistry.getServiceDelegate().dispatchTask(this);
        return getDownloadId();
    }

    // Fluent setters: each fills the download record or keeps a hook for the run.
    public DownloadTask url(String v) { downloadInfo.url = v; updateId(); return this; }
    public DownloadTask backUpUrls(java.util.List<String> v) { downloadInfo.backUpUrls = v; return this; }
    public DownloadTask name(String v) { downloadInfo.name = v; return this; }
    public DownloadTask title(String v) { downloadInfo.title = v; return this; }
    public DownloadTask savePath(String v) { downloadInfo.savePath = v; updateId(); return this; }
    public DownloadTask onlyWifi(boolean v) { downloadInfo.onlyWifi = v; return this; }
    public DownloadTask extraHeaders(java.util.List<NameValue> v) { downloadInfo.extraHeaders = v; return this; }
    public DownloadTask retryCount(int v) { downloadInfo.retryCount = v; return this; }
    public DownloadTask backUpUrlRetryCount(int v) { downloadInfo.backUpUrlRetryCount = v; return this; }
    public DownloadTask showNotification(boolean v) { downloadInfo.showNotification = v; return this; }
    public DownloadTask extra(String v) { downloadInfo.extra = v; return this; }
    public DownloadTask mimeType(String v) { downloadInfo.mimeType = v; return this; }
    public DownloadTask minProgressTimeMsInterval(int v) { downloadInfo.minProgressTimeMsInterval = v; return this; }
    public DownloadTask maxProgressCount(int v) { downloadInfo.maxProgressCount = v; return this; }
    public DownloadTask force(boolean v) { downloadInfo.force = v; return this; }
    public DownloadTask autoResumed(boolean v) { downloadInfo.autoResumed = v; return this; }
    public DownloadTask showNotificationForAutoResumed(boolean v) { downloadInfo.showNotificationForNetworkResumed = v; return this; }
    public DownloadTask needHttpsToHttpRetry(boolean v) { downloadInfo.needHttpsToHttpRetry = v; return this; }
    public DownloadTask packageName(String v) { downloadInfo.packageName = v; return this; }
    public DownloadTask md5(String v) { downloadInfo.md5 = v; return this; }
    public DownloadTask expectFileLength(long v) { downloadInfo.expectFileLength = v; return this; }
    public DownloadTask needRetryDelay(boolean v) { downloadInfo.needRetryDelay = v; return this; }
    public DownloadTask retryDelayTimeArray(String v) { downloadInfo.retryDelayTimeArray = v; return this; }
    public DownloadTask needDefaultHttpServiceBackUp(boolean v) { downloadInfo.needDefaultHttpServiceBackUp = v; return this; }
    public DownloadTask needReuseFirstConnection(boolean v) { downloadInfo.needReuseFirstConnection = v; return this; }
    public DownloadTask needIndependentProcess(boolean v) { downloadInfo.needIndependentProcess = v; return this; }
    public DownloadTask enqueueType(int v) { downloadInfo.enqueueType = v; return this; }
    public DownloadTask headConnectionAvailable(boolean v) { downloadInfo.headConnectionAvailable = v; return this; }
    public DownloadTask needChunkDowngradeRetry(boolean v) { downloadInfo.needChunkDowngradeRetry = v; return this; }
    public DownloadTask iconUrl(String v) { downloadInfo.iconUrl = v; return this; }
    public DownloadTask needSDKMonitor(boolean v) { downloadInfo.needSDKMonitor = v; return this; }
    public DownloadTask monitorScene(String v) { downloadInfo.monitorScene = v; return this; }
    public DownloadTask extraMonitorStatus(int[] v) { downloadInfo.extraMonitorStatus = v; return this; }
    public DownloadTask executorGroup(int v) { downloadInfo.executorGroup = v; return this; }
    public DownloadTask throttleNetSpeed(long v) { downloadInfo.throttleNetSpeed = v; return this; }
    public DownloadTask taskKey(String v) { downloadInfo.taskKey = v; updateId(); return this; }
    public DownloadTask setAutoInstall(boolean v) { downloadInfo.autoInstall = v; return this; }
    public DownloadTask depend(com.ss.android.socialbase.downloader.depend.DownloadDepend v) { depend = v; return this; }
    public DownloadTask monitorDepend(com.ss.android.socialbase.downloader.depend.MonitorDepend v) { monitorDepend = v; return this; }
    public com.ss.android.socialbase.downloader.depend.IDownloadListener mainThreadListener;
    public DownloadTask mainThreadListener(com.ss.android.socialbase.downloader.depend.IDownloadListener v) { mainThreadListener = v; return this; }
    public com.ss.android.socialbase.downloader.depend.IDownloadListener notificationListener;
    public DownloadTask notificationListener(com.ss.android.socialbase.downloader.depend.IDownloadListener v) { notificationListener = v; return this; }
    public com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener notificationEventListener;
    public DownloadTask notificationEventListener(com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener v) { notificationEventListener = v; return this; }
    public com.ss.android.socialbase.downloader.downloader.ChunkCntCalculatorHolder chunkStrategy;
    public DownloadTask chunkStategy(com.ss.android.socialbase.downloader.downloader.ChunkCntCalculatorHolder v) { chunkStrategy = v; return this; }
    public com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator chunkAdjustCalculator;
    public DownloadTask chunkAdjustCalculator(com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator v) { chunkAdjustCalculator = v; return this; }
    public com.ss.android.socialbase.downloader.downloader.DownloadHandler retryDelayTimeCalculator;
    public DownloadTask retryDelayTimeCalculator(com.ss.android.socialbase.downloader.downloader.DownloadHandler v) { retryDelayTimeCalculator = v; return this; }
    public com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider fileUriProvider;
    public DownloadTask fileUriProvider(com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider v) { fileUriProvider = v; return this; }
    public com.ss.android.socialbase.downloader.depend.DiskSpaceHandler diskSpaceHandler;
    public DownloadTask diskSpaceHandler(com.ss.android.socialbase.downloader.depend.DiskSpaceHandler v) { diskSpaceHandler = v; return this; }
    public com.ss.android.socialbase.downloader.downloader.NotificationClickCallback notificationClickCallback;
    public DownloadTask notificationClickCallback(com.ss.android.socialbase.downloader.downloader.NotificationClickCallback v) { notificationClickCallback = v; return this; }
    public com.ss.android.socialbase.downloader.depend.NotificationClickCallback clickCallback;
    public DownloadTask notificationClickCallback(com.ss.android.socialbase.downloader.depend.NotificationClickCallback v) { clickCallback = v; return this; }
    public boolean needReuseChunkRunnable;
    public DownloadTask needReuseChunkRunnable(boolean v) { needReuseChunkRunnable = v; return this; }
    public boolean distinctDirectory;
    public DownloadTask distinctDirectory(boolean v) { distinctDirectory = v; return this; }
    public org.json.JSONObject downloadSetting;
    public DownloadTask downloadSetting(org.json.JSONObject v) { downloadSetting = v; if (v != null) downloadInfo.downloadSettingString = v.toString(); return this; }

    /** The id follows the task key (or the url) and the save path, as the library's id generator computes it. */
    private void updateId() {
        String key = downloadInfo.taskKey != null && !downloadInfo.taskKey.isEmpty() ? downloadInfo.taskKey : downloadInfo.url;
        if (key != null && downloadInfo.savePath != null) {
            downloadInfo.id = DownloaderRegistry.getIdGenerator().generateId(key, downloadInfo.savePath);
        }
    }
}
