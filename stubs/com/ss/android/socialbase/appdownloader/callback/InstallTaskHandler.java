// Stand-in for the app downloader's host hook run before an install; it calls back to continue (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallTaskHandler {
    void handleInstall(DownloadInfo info, InstallCallback callback);
}
