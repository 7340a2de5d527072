// Stand-in for the download library's settings source (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface DownloadSettingSource {
    JSONObject getSettings();
}
