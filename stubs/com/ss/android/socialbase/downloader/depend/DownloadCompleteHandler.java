// Stand-in for the download library's download-complete handler contract (ad SDK download library, not on Maven Central):
// told when a download is complete, with the package it holds.
package com.ss.android.socialbase.downloader.depend;

public interface DownloadCompleteHandler {
    void onDownloadComplete(com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo, String packageName);
}
