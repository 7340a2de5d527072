// Stand-in for the download library's segmented-download progress callback (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.core;

import com.ss.android.socialbase.downloader.network.Connection;
import com.ss.android.socialbase.downloader.flow.FlowControl;

public interface DownloadProgressListener extends FlowControl {
    void onTotalLength(long totalLength);

    void onConnected(String url, Connection response, long offset);
}
