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
}
