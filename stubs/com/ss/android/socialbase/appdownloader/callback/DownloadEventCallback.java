// Stand-in for the app downloader's host listener of download, install and open events (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadEventCallback {
    String getCallbackTag();

    void onDownloadEvent(int event, String extra, int status, long downloadTime);

    void onInstallEvent(int event, String packageName, String filePackageName, String extra);

    void onDownloadInfo(DownloadInfo info);

    void onOpenEvent(Context context, String extra);

    boolean isInterceptEnabled(boolean isWifi);
}
