// Stand-in for the host's listener of ad download results (ad SDK download library, not on Maven Central), set through
// DownloadSdk.setDownloadStatusListener; the download manager (downloadlib.DownloadCompleteHandler) tells it of each failure.
package com.ss.android.download.api.download.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadStatusCallback {
    void onDownloadFailed(DownloadInfo info, BaseException e, String message);
}
