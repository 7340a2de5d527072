/*
 * Holds one downloaded package's ids, source time, package name, title, extra text, file path and
 * update time. It converts these to and from a JSONObject, reading back the same eight keys it
 * writes. DownloadDialogManager keeps lists of these records.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.ads.core.StringDecoder;

import com.ss.android.downloadlib.analytics.AdHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRecord {
    public long downloadId;
    public long sourceId;
    public long sourceTime;
    public String packageName;
    public String title;
    public String extra;
    public String filePath;
    /**
     * volatile, so a write on one thread is visible to readers on others; the constructors leave
     * it at 0, and here only fromJson sets it.
     */
    public volatile long updateTime;

    public DownloadRecord() {
    }

    public DownloadRecord(long downloadId, long sourceId, long sourceTime, String packageName, String title,
                          String extra, String filePath) {
        this.downloadId = downloadId;
        this.sourceId = sourceId;
        this.sourceTime = sourceTime;
        this.packageName = packageName;
        this.title = title;
        this.extra = extra;
        this.filePath = filePath;
    }

    /**
     * Returns null for null input or when any read throws; a missing string key yields the empty
     * string that optString returns.
     */
    public static DownloadRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        DownloadRecord r = new DownloadRecord();
        try {
            r.downloadId = AdHelper.optLong(json, StringDecoder.decode(""));
            r.sourceId = AdHelper.optLong(json, StringDecoder.decode(""));
            r.sourceTime = AdHelper.optLong(json, StringDecoder.decode(""));
            r.packageName = json.optString(StringDecoder.decode(""));
            r.title = json.optString(StringDecoder.decode(""));
            r.extra = json.optString(StringDecoder.decode(""));
            r.filePath = json.optString(StringDecoder.decode(""));
            r.updateTime = AdHelper.optLong(json, StringDecoder.decode(""));
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSONException from put is printed and the partly filled object is still returned, so this
     * never returns null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), this.downloadId);
            json.put(StringDecoder.decode(""), this.sourceId);
            json.put(StringDecoder.decode(""), this.sourceTime);
            json.put(StringDecoder.decode(""), this.packageName);
            json.put(StringDecoder.decode(""), this.title);
            json.put(StringDecoder.decode(""), this.extra);
            json.put(StringDecoder.decode(""), this.filePath);
            json.put(StringDecoder.decode(""), this.updateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
