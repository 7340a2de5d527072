// Stand-in for the ad download layer's per-download index switch (ad SDK download library, not on Maven Central),
// written from its caller (AppDownloadCallback): on when the download's settings hold 1 under its (hidden) key.
package com.ss.android.downloadlib.analytics;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadIndexHelper {
    public static boolean isIndexOn(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 0) == 1;
    }

    /** The download's extra-space factor (0 when its settings hold none). */
    public static double getDoubleSetting(int downloadId) {
        return DownloadSettings.getInstance(downloadId).getDouble(StringDecoder.decode(""), 0.0);
    }
}
