// Stand-in for the download library's listener told when its download cache is ready (ad SDK download library,
// not on Maven Central), written from its implementer (downloadlib.listener.DownloadStatusListener).
package com.ss.android.socialbase.downloader.depend;

public interface DownloadResumeListener {
    void onReady();
}
