// Stand-in for the download library's task serializer for the independent process: the task's record as a Parcelable (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.util;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

public final class DownloadTaskSerializer {
    private DownloadTaskSerializer() { }

    public static DownloadInfo serialize(DownloadTask task) { return task == null ? null : task.getDownloadInfo(); }
}
