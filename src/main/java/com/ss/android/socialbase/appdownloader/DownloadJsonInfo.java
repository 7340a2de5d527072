/*
 * Carries five download fields and converts them to and from JSON. status is an int here but a
 * string in JSON, and -1 stands for an absent or empty value.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import org.json.JSONObject;

public class DownloadJsonInfo {

    public String url;
    public String packageName;

    public String mimeType;

    public String uri;

    /**
     * -1 is also what fromJson leaves when the JSON has no status or an empty one.
     */
    public int status = -1;

    /**
     * Returns null for null or empty input. On malformed JSON or a non-numeric status, the
     * exception is caught and the object is returned partly filled; for example, status "abc"
     * keeps the four strings and leaves status at -1.
     */
    public static DownloadJsonInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DownloadJsonInfo info = new DownloadJsonInfo();
        try {
            JSONObject object = new JSONObject(json);
            info.url = object.optString(StringDecoder.decode(""), null);
            info.packageName = object.optString(StringDecoder.decode(""), null);
            info.mimeType = object.optString(StringDecoder.decode(""), null);
            info.uri = object.optString(StringDecoder.decode(""), null);
            String status = object.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(status)) {
                info.status = -1;
            } else {
                info.status = Integer.parseInt(status);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return info;
    }

    public String toJsonString() {
        JSONObject object = toJsonObject();
        return object.toString();
    }

    /**
     * org.json's put drops a key whose value is null, so null fields are omitted, and fromJson
     * reads them back as null. A failed put leaves the earlier keys in place.
     */
    public void fillJson(JSONObject object) {
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decode(""), uri);
            object.put(StringDecoder.decode(""), String.valueOf(status));
            object.put(StringDecoder.decode(""), mimeType);
            object.put(StringDecoder.decode(""), packageName);
            object.put(StringDecoder.decode(""), url);
        } catch (Throwable thr) {
            //ignore it
        }
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        fillJson(object);
        return object;

    }
}
