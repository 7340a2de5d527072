// Stand-in for the Kuaishou SDK's hook through which the downloader shows its notifications.
package com.kwad.sdk;

import java.io.File;

public interface DownloadNotificationListener {
    void showDownloadProgressNotification(DownloadTask task, boolean immediate);

    void cancelNotification(int notificationId);

    void showInstalledNotification(String key);

    void showInstallNotification(File file);

    void prefetchAppIcon(DownloadTask task);

    void showDownloadStatusNotification(DownloadTask task);

    void showDownloadCompletedNotification(DownloadTask task);
}
