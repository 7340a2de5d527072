/*
 * Static helpers that send ad events for a download, either with an AdDownloadWrapper that is
 * passed in or with one looked up from DownloadCache by download id. The status variants put the
 * numeric code into a new JSON object under one decoded key and send it as the event's extra data.
 * The other helpers forward a caller-supplied event name, with or without extra data.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.event.AdEventLogger;

import org.json.JSONObject;

/**
 * 合规信息上报类
 * 负责上报应用下载过程中的合规状态及相关事件
 */
public class ComplianceReporter {


    /**
     * 根据下载ID上报合规状态
     * @param statusCode 合规状态码
     * @param downloadId 广告下载ID
     */
    public static void reportStatusById(int statusCode, long downloadId) {
        JSONObject extraData = new JSONObject();
        try {
            extraData.putOpt(StringDecoder.decode(""), statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wrapper is fetched from DownloadCache by id and passed to the logger as returned.
        AdEventLogger.getInstance().sendAdEventWithDetails(
                StringDecoder.decode(""),
                extraData,
                DownloadCache.getInstance().getDownloadBundle(downloadId)
        );
    }

    /**
     * 上报合规状态（基于封装对象）
     * @param statusCode 合规状态码
     * @param wrapper 广告下载包装对象
     */
    public static void reportStatus(int statusCode, AdDownloadWrapper wrapper) {
        JSONObject extraData = new JSONObject();
        try {
            extraData.putOpt(StringDecoder.decode(""), statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().sendAdEventWithDetails(
                StringDecoder.decode(""),
                extraData,
                wrapper
        );
    }

    /**
     * 上报自定义事件
     * @param eventName 事件名称
     * @param wrapper 广告下载包装对象
     */
    public static void sendEvent(String eventName, AdDownloadWrapper wrapper) {
        AdEventLogger.getInstance().sendAdEventDefault(eventName, wrapper);
    }

    /**
     * 上报来源信息
     * @param source 来源标识
     * @param downloadId 广告下载ID
     */
    public static void reportRefer(String source, long downloadId) {
        // The lookup result is used without a null check, so this path relies on getDownloadBundle
        // returning an object.
        AdDownloadWrapper wrapper = DownloadCache.getInstance().getDownloadBundle(downloadId);
        // For an empty wrapper, nothing is sent and the refer value is not set.
        if (!wrapper.isEmpty()) {
            // The refer value is set on the wrapper before the event is sent, so the event carries
            // it.
            wrapper.eventConfig.setRefer(source);
            AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), wrapper);
        }
    }

    /**
     * 上报带有额外信息的自定义事件
     * @param eventName 事件名称
     * @param extraData 额外数据
     * @param downloadId 广告下载ID
     */
    public static void sendEventWithExtra(String eventName, JSONObject extraData, long downloadId) {
        AdEventLogger.getInstance().sendAdEventWithDetails(
                eventName,
                extraData,
                DownloadCache.getInstance().getDownloadBundle(downloadId)
        );
    }

    /**
     * 根据下载ID上报自定义事件
     * @param eventName 事件名称
     * @param downloadId 广告下载ID
     */
    public static void sendEventById(String eventName, long downloadId) {
        // Delegates to sendEventWithExtra with null extra data.
        sendEventWithExtra(eventName, null, downloadId);
    }
}
