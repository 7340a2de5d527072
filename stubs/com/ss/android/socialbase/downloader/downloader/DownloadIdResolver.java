// Stand-in for the download library's task id generator contract (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public interface DownloadIdResolver {
    int generateId(String key, String savePath);
}
