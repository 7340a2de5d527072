// Stand-in for the download library's hook on a finished download's file (ad SDK download library, not on Maven
// Central), written from its implementers (downloadlib.listener.DownloadFileHandler, DownloadFileNamer).
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadFileProcessor {
    void process(DownloadInfo downloadInfo);

    boolean shouldProcess(DownloadInfo downloadInfo);
}
