// Stand-in for the ad download layer's settings lookup, written from its callers: an ad's settings are the
// downloader settings built from the ad's own download-settings JSON.
package com.ss.android.downloadlib.analytics;

import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class SettingsHelper {
    public static DownloadSettings getIntSetting(DownloadAdBase downloadAdBase) {
        return DownloadSettings.getInstance(downloadAdBase == null ? null : downloadAdBase.getDownloadSettings());
    }

    // A download model's settings: the model carries no settings JSON of its own, so these are the app's.
    public static org.json.JSONObject getModelSettings(com.ss.android.download.api.download.DownloadModel model) {
        return DownloadSettings.getAppSettings();
    }

    public static DownloadSettings getSettingsFromModel(com.ss.android.download.api.download.DownloadModel model) {
        return DownloadSettings.getInstance(getModelSettings(model));
    }

    /** The save-path mode of the settings, under its (hidden) key (0: the default path). */
    public static int getIntSetting(DownloadSettings settings) {
        return settings.getInt(app.ads.core.StringDecoder.decode(""), 0);
    }

    /** The model's download-prepare switch, under its (hidden) key. */
    public static int getModelIntSetting(com.ss.android.download.api.download.DownloadModel model) {
        return getSettingsFromModel(model).getInt(app.ads.core.StringDecoder.decode(""), 0);
    }
}
