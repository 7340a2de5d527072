/*
 * Turns each status callback of a download into an ad event: the download info is mapped to its
 * cached ad record, and the two ints become fields of the event's extra JSON.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载状态上报
 */
public class DownloadStatusReporter implements ReserveWifiStatusListener {

    /**
     * 重试时的事件上报
     *
     * @param downloadInfo 下载信息
     * @param errorCode    错误码
     * @param errorMessage 错误消息
     */
    @Override
    public void onStatusChanged(DownloadInfo downloadInfo, int errorCode, int errorMessage) {
        // Looked up in DownloadCache, so the event is tied to the ad record kept for this
        // download.
        AdDownloadInfo downloadModel =
                DownloadCache.getInstance().findAdModelByInfo(downloadInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are ints despite the parameter names; a JSON error is printed and the
            // event is still sent with whatever fields were added.
            jsonObject.putOpt(StringDecoder.decode(""), errorMessage);
            jsonObject.putOpt(StringDecoder.decode(""), errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""),
                jsonObject, downloadModel);
    }
}
