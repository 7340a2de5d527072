// Stand-in for the ad download layer's settings lookup, written from its callers: an ad's settings are the
// downloader settings built from the ad's own download-settings JSON.
package com.ss.android.downloadlib.analytics;

import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class SettingsHelper {
    public static DownloadSettings getIntSetting(DownloadAdBase downloadAdBase) {
        return DownloadSettings.getInstance(downloadAdBase == null ? null : downloadAdBase.getDownloadSettings());
    }
}
