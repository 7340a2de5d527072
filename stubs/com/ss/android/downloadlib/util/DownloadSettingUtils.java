// Stand-in for the ad download layer's disk-space and install-check settings (ad SDK download library, not on
// Maven Central), written from its callers: per download from the download's settings, globally from the default
// settings, each under its (hidden) key with the layer's default.
package com.ss.android.downloadlib.util;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadSettingUtils {
    /** Whether the download checks for disk space before and while it runs. */
    public static boolean isSpaceCheckEnabled(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 0) == 1;
    }

    /** Whether the space check runs before the download starts. */
    public static boolean isPreCheckEnabled(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 0) == 1;
    }

    /** How long the space check may take before the download starts anyway, in ms. */
    public static long getCheckTimeout(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getLong(StringDecoder.decode(""), 5000L);
    }

    /** Whether the content length is fetched first (downloads of unknown length are not started). */
    public static boolean shouldFetchContentLength(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 0) == 1;
    }

    /** The share of the content length asked for on top of it. */
    public static double getSpaceRatio(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getDouble(StringDecoder.decode(""), 0.0);
    }

    /** Bytes asked for on top of the content length. */
    public static long getExtraSpace(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getLong(StringDecoder.decode(""), 0L);
    }

    /** Whether cleaning also clears the external cache. */
    public static boolean isDeepCleanEnabled(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 0) == 1;
    }

    /** Whether the install check of finished downloads is scheduled. */
    public static boolean isScheduleCheckEnabled() {
        return DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 1) == 1;
    }

    /** The least time between two scheduled install checks, in ms. */
    public static long getMinScheduleInterval() {
        return DownloadSettings.getDefault().getLong(StringDecoder.decode(""), 60000L);
    }

    /** How long after scheduling the install check runs, in ms. */
    public static long getScheduleDelay() {
        return DownloadSettings.getDefault().getLong(StringDecoder.decode(""), 30000L);
    }
}
