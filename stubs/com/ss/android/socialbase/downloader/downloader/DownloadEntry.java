// Stand-in for the download library's entry point that starts a download task for a context (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

public class DownloadEntry {
    public static DownloadTask with(Context context) {
        if (context != null) {
            DownloaderRegistry.init(context);
        }
        DownloadTask task = new DownloadTask(new DownloadInfo());
        Downloader.getInstance(context).tasks.add(task);
        return task;
    }
}
