// Stand-in for the download library's per-download listener of notification and install events (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadNotificationEventListener {
    String getListenerTag();

    void onNotificationEvent(int event, DownloadInfo info, String packageName, String extra);

    boolean shouldIntercept(boolean isWifi);

    /** The notify setting the listener carries: the tag its host gave it. */
    default String getNotifyConfig() {
        return getListenerTag();
    }
}
