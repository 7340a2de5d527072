// Stand-in for the ad download layer's per-ad switches, written from its callers: a switch is on when the ad's
// settings hold 1 under its (hidden) key.
package com.ss.android.downloadlib.analytics;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.DownloadAdBase;

public class AdDownloadConfig {
    public static boolean isEnabledFor(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1;
    }

    public static boolean isEnabledForAd(DownloadAdBase downloadAdBase) {
        return isEnabledFor(downloadAdBase);
    }
}
