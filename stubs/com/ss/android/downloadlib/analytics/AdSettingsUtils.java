// Stand-in for the ad download layer's settings switches (ad SDK download library, not on Maven Central), written
// from its callers: a switch is on when the given download settings hold 1 under its (hidden) key.
package com.ss.android.downloadlib.analytics;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class AdSettingsUtils {
    public static boolean isEnabledFor(DownloadSettings settings) {
        return settings != null && settings.getInt(StringDecoder.decode(""), 0) == 1;
    }
}
