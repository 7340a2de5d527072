// Stand-in for the download library's per-download notification click callback (ad SDK download library, not on Maven Central):
// the host may take over a click on a download's notification; each method answers whether it did.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface NotificationClickCallback {
    boolean onClickOpen(DownloadInfo info);

    boolean onClickInstall(DownloadInfo info);

    boolean onClickDelete(DownloadInfo info);
}
