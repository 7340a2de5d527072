// Stand-in for the download library's wifi-reserve status listener (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface ReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo info, int from, int to);
}
