/*
 * Stops a click when the ad's first-install time falls within a configured window before now,
 * logging an event instead. It is off unless its settings flag equals 1. When it returns true it
 * never calls the callback, so the click simply ends there.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentDownloadInterceptor implements DownloadInterceptor {
    /**
     * Window in seconds with a default of 300, converted to milliseconds: 300 gives 300000.
     */
    private long getRecentWindowMillis(int modelType) {
        return DownloadSettings.getInstance(modelType).getInt(StringDecoder.decode(""), 300) * 1000L;
    }

    private boolean isEnabled(int modelType) {
        return DownloadSettings.getInstance(modelType).getInt(StringDecoder.decode(""), 0) == 1;
    }

    @Override // com.ss.android.downloadlib.addownload.chain.DownloadInterceptor
    public boolean intercept(AdDownloadInfo adDownloadInfo, int clickPosition, DownloadCallback callback) {
        if (adDownloadInfo == null) {
            return false;
        }
        if (!isEnabled(adDownloadInfo.getModelType())) {
            return false;
        }
        long firstInstallTime = adDownloadInfo.getFirstInstallTime();
        // The window is inclusive, so exactly 300000 ms after install still counts. A
        // first-install time of 0 puts now far outside a window of default size.
        if (System.currentTimeMillis() - firstInstallTime <= getRecentWindowMillis(adDownloadInfo.getModelType())) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), jSONObject, adDownloadInfo);
            return true;
        }
        return false;
    }
}
