// Stand-in for the download library's download-complete handler contract; nothing is called on it (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

public interface DownloadCompleteHandler {
}
