// Stand-in for the app downloader's host monitor of download errors and install results (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallErrorHandler {
    void onError(DownloadInfo info, BaseException e, int status);

    void onInstallResult(DownloadInfo info, BaseException e, int result);
}
