// Stand-in for the download library's DownloaderBuilder: the settings initDownloader applies (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public class DownloaderBuilder {
    public android.content.Context context;
    public com.ss.android.socialbase.downloader.downloader.BinderProvider downloadCache;
    public com.ss.android.socialbase.downloader.downloader.DownloadIdResolver idGenerator;
    public com.ss.android.socialbase.downloader.downloader.ChunkCntCalculatorHolder chunkCntCalculator;
    public com.ss.android.socialbase.downloader.downloader.NotificationClickCallback notificationClickCallback;
    public int maxDownloadPoolSize;
    public com.ss.android.socialbase.downloader.network.IDownloadHttpService httpService;
    public com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService headHttpService;
    public com.ss.android.socialbase.downloader.depend.DownloadLaunchHandler downloadLaunchHandler;
    public java.util.concurrent.ExecutorService cPUThreadExecutor;
    public java.util.concurrent.ExecutorService iOThreadExecutor;
    public java.util.concurrent.ExecutorService mixDefaultDownloadExecutor;
    public java.util.concurrent.ExecutorService mixFrequentDownloadExecutor;
    public java.util.concurrent.ExecutorService mixApkDownloadExecutor;
    public java.util.concurrent.ExecutorService dBThreadExecutor;
    public java.util.concurrent.ExecutorService chunkThreadExecutor;
    public java.util.concurrent.ExecutorService okHttpDispatcherExecutor;
    public java.util.List<com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler> downloadCompleteHandlers;
    public com.ss.android.socialbase.downloader.downloader.DownloadMonitorConfig monitorConfig;
    public int writeBufferSize;
    public com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator chunkAdjustCalculator;
    public boolean downloadInMultiProcess;
    public int downloadExpSwitch;
    public com.ss.android.socialbase.downloader.depend.DownloadSettingSource downloadSetting;
    public com.ss.android.socialbase.downloader.network.DnsResolver downloadDns;
    public com.ss.android.socialbase.downloader.downloader.TTNetHandler tTNetHandler;
    public boolean needAutoRefreshUnSuccessTask = true;
    public com.ss.android.socialbase.downloader.monitor.SdkMonitor downloadMonitorListener;

    public DownloaderBuilder(android.content.Context context) {
        this.context = context;
    }

    public android.content.Context getContext() { return context; }
    public com.ss.android.socialbase.downloader.downloader.BinderProvider getDownloadCache() { return downloadCache; }
    public com.ss.android.socialbase.downloader.downloader.DownloadIdResolver getIdGenerator() { return idGenerator; }
    public com.ss.android.socialbase.downloader.downloader.ChunkCntCalculatorHolder getChunkCntCalculator() { return chunkCntCalculator; }
    public com.ss.android.socialbase.downloader.downloader.NotificationClickCallback getNotificationClickCallback() { return notificationClickCallback; }
    public int getMaxDownloadPoolSize() { return maxDownloadPoolSize; }
    public com.ss.android.socialbase.downloader.network.IDownloadHttpService getHttpService() { return httpService; }
    public com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService getHeadHttpService() { return headHttpService; }
    public com.ss.android.socialbase.downloader.depend.DownloadLaunchHandler getDownloadLaunchHandler() { return downloadLaunchHandler; }
    public java.util.concurrent.ExecutorService getCPUThreadExecutor() { return cPUThreadExecutor; }
    public java.util.concurrent.ExecutorService getIOThreadExecutor() { return iOThreadExecutor; }
    public java.util.concurrent.ExecutorService getMixDefaultDownloadExecutor() { return mixDefaultDownloadExecutor; }
    public java.util.concurrent.ExecutorService getMixFrequentDownloadExecutor() { return mixFrequentDownloadExecutor; }
    public java.util.concurrent.ExecutorService getMixApkDownloadExecutor() { return mixApkDownloadExecutor; }
    public java.util.concurrent.ExecutorService getDBThreadExecutor() { return dBThreadExecutor; }
    public java.util.concurrent.ExecutorService getChunkThreadExecutor() { return chunkThreadExecutor; }
    public java.util.concurrent.ExecutorService getOkHttpDispatcherExecutor() { return okHttpDispatcherExecutor; }
    public java.util.List<com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler> getDownloadCompleteHandlers() { return downloadCompleteHandlers; }
    public com.ss.android.socialbase.downloader.downloader.DownloadMonitorConfig getMonitorConfig() { return monitorConfig; }
    public int getWriteBufferSize() { return writeBufferSize; }
    public com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator getChunkAdjustCalculator() { return chunkAdjustCalculator; }
    public boolean isDownloadInMultiProcess() { return downloadInMultiProcess; }
    public int getDownloadExpSwitch() { return downloadExpSwitch; }
    public com.ss.android.socialbase.downloader.depend.DownloadSettingSource getDownloadSetting() { return downloadSetting; }
    public com.ss.android.socialbase.downloader.network.DnsResolver getDownloadDns() { return downloadDns; }
    public com.ss.android.socialbase.downloader.downloader.TTNetHandler getTTNetHandler() { return tTNetHandler; }
    public boolean needAutoRefreshUnSuccessTask() { return needAutoRefreshUnSuccessTask; }
    public com.ss.android.socialbase.downloader.monitor.SdkMonitor getDownloadMonitorListener() { return downloadMonitorListener; }
}
