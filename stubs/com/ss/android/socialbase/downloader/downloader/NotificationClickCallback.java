// Stand-in for the download library's notification click callback (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface NotificationClickCallback {
    void onNotificationClick(List<DownloadInfo> infos, int type);
}
