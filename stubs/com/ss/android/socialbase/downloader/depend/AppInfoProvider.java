// Stand-in for the download library's host listener told when an install starts (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface AppInfoProvider {
    void onInstallStarted(DownloadInfo info, String extra);
}
