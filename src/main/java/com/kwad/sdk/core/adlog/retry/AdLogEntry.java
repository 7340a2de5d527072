/*
 * Mutable record of one ad log request held in the retry queue. Setters return the same object so
 * calls can be chained. The timestamp sets the entry's age for expiry, and the queue advances
 * retryCount on each retry.
 */
package com.kwad.sdk.core.adlog.retry;

import app.ads.core.LogHelper;
import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.adlog.builder.AdLogInfo;

import org.json.JSONObject;

public final class AdLogEntry {
    public long timestamp;
    public String url;
    public JSONObject extraJson;
    public int statusCode;
    public String detail;
    public AdLogInfo info;

    /**
     * Starts at 0 and is raised only by AdLogQueue.pollForRetry. AdLogQueue.add compares it with
     * maxRetryCount to decide whether to drop the entry.
     */
    public int retryCount;

    public static AdLogEntry create() {
        return new AdLogEntry();
    }

    @NonNull
    @Override
    public final String toString() {
        // Reads info.actionType, so toString throws on an entry built without setInfo.
        final StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        LogHelper.appendField(sb, info.actionType, "");
        LogHelper.appendField(sb, retryCount, "");
        LogHelper.appendField(sb, statusCode, "");
        return sb.append(detail).append('}').toString();
    }

    public final AdLogEntry setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public final AdLogEntry setInfo(AdLogInfo info) {
        this.info = info;
        return this;
    }

    public final AdLogEntry setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public final AdLogEntry setUrl(String url) {
        this.url = url;
        return this;
    }

    public final AdLogEntry setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public final AdLogEntry setExtraJson(JSONObject extra) {
        this.extraJson = extra;
        return this;
    }

}
