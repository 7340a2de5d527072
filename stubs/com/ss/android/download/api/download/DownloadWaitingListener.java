// Stand-in for the host's download status listener that also hears when a download waits to start (ad SDK download
// library, not on Maven Central), written from its caller (DownloadActionHandler).
package com.ss.android.download.api.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadWaitingListener extends DownloadStatusChangeListener {
    void onDownloadWaiting(DownloadInfo info);
}
