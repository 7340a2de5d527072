// Stand-in for the download library's task executor hook (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public interface DownloadDatabase {
    void addTask(DownloadTask task);

    void handleTask(DownloadTask task);
}
