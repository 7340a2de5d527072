// Stand-in for the download library's status rules: -1 failed, -2 paused, -3 done, -4 cancelled, 1..8 under way (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.constants;

public final class DownloadStatus {
    private DownloadStatus() { }

    public static boolean isDownloadOver(int status) { return status == -3 || status == -1 || status == -4; }

    public static boolean isDownloading(int status) { return status >= 1 && status <= 8; }

    public static boolean isMonitorStatus(int status) { return status == -2 || status == 2 || isDownloadOver(status); }
}
