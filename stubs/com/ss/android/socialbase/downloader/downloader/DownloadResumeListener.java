// Stand-in for the download library's hook that is handed the downloads to consider for resumption (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadResumeListener {
    List<String> getMimeTypes();

    void onResumeDownloads(List<DownloadInfo> infos, int trigger);
}
