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

    public static boolean isAnyEnabled(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1;
    }

    public static boolean isAnyFlagSet(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1;
    }

    public static boolean isAnyFlagOn(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1;
    }

    // Retry and wait-for-install figures of the ad, each under its (hidden) key, with the layer's default.
    /** How many times the wait for the install is polled in its second round. */
    public static int getRetryLimit(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 10);
    }

    /** The poll interval of the second round, in ms. */
    public static int getTimeout(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 60000);
    }

    /** How long the first round waits, in s. */
    public static int getMaxAttempts(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 300);
    }

    /** How long the whole wait may last, in ms. */
    public static long getLongTimeout(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getLong(StringDecoder.decode(""), 3600000L);
    }
}
