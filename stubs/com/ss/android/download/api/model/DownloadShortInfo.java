// Stand-in for the ad download layer's short download state handed to status listeners, written from its callers:
// id, status and byte counts, refreshed from the downloader's DownloadInfo.
package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadShortInfo {
    public long id;
    public int status;
    public long currentBytes;
    public long totalBytes;

    public void updateFromNewDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        id = downloadInfo.getId();
        status = downloadInfo.getStatus();
        currentBytes = downloadInfo.getCurBytes();
        totalBytes = downloadInfo.getTotalBytes();
    }
}
