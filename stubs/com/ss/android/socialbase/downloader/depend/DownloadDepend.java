// Stand-in for the download library's per-task monitor depend (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadDepend {
    void onMonitorStatus(DownloadInfo info, BaseException e, int status);
}
