// Stand-in for the download library's host app facts for monitor events (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

public interface DownloadMonitorConfig {
    String getAppVersion();

    String getAppChannel();

    int getVersionCode();
}
