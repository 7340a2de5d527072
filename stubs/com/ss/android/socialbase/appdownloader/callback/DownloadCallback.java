// Stand-in for the app downloader's host download monitor (ad SDK download library, not on Maven Central):
// told of the downloads found for resumption and of each resume decision; downloadlib's DownloadStatusListener implements it.
package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadCallback {
    void onInit();

    void onResumeStateChanged(DownloadInfo info, boolean resumed);

    void onDownloadsRestored(List<DownloadInfo> infos);
}
