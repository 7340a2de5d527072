// Stand-in for the download library's retry delay calculator hook; nothing is called on it here (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public interface DownloadHandler {
}
