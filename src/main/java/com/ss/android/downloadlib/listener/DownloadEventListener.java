/*
 * Forwards downloader monitor events to the ad event logger, but only for downloads that resolve
 * to both a DownloadInfo and a cached ad model; all others are dropped silently. logEvent adds
 * download fields and the ad id to one specific event name before sending it, while onExtraEvent
 * passes its extra through unchanged.
 */
package com.ss.android.downloadlib.listener;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadAdManager;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.MonitorService;

import org.json.JSONObject;

public class DownloadEventListener implements MonitorService {
    @Override
    public void logEvent(int downloadId, String eventJson, JSONObject extra) {
        DownloadInfo info = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        AdDownloadInfo adModel = DownloadCache.getInstance().findAdModelByInfo(info);
        if (adModel == null) {
            return;
        }
        // For the one matching event name, extra is replaced by the result of AdHelper.copyJson.
        // That result is then filled with download info, and the ad model id is added as a Long
        // under a decoded key.
        if (StringDecoder.decode("").equals(eventJson)) {
            extra = AdHelper.copyJson(extra);
            DownloadAdManager.fillDownloadInfo(extra, info);
            AdHelper.put(extra, StringDecoder.decode(""), Long.valueOf(adModel.getId()));
        }
        // Events with any other name are sent with the extra exactly as received.
        AdEventLogger.getInstance().sendAdEventWithDetails(eventJson, extra, adModel);
    }

    @Override
    public void onExtraEvent(int downloadId, String eventName, JSONObject extra) {
        DownloadInfo info = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        AdDownloadInfo adModel = DownloadCache.getInstance().findAdModelByInfo(info);
        if (adModel == null) {
            return;
        }
        AdEventLogger.getInstance().sendEventWithExtraAd(eventName, extra, adModel);
    }
}
