// Stand-in for the app downloader's host listener told when the user deletes a download from its notification
// (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadDeleteListener {
    void onDownloadDeleted(DownloadInfo info);
}
