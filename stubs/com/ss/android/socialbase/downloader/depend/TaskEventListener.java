// Stand-in for the download library's task event listener (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public interface TaskEventListener {
    void onFirstEvent(DownloadTask task, int state);

    void onSecondEvent(DownloadTask task, int state);
}
