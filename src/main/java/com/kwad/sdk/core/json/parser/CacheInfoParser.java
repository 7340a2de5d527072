/*
 * Maps an ExposureInfo to and from a JSONObject: a session id and a page name as strings, plus
 * three long values for start, end and duration. fromJson fills every field and uses 0 or an empty
 * string when a key is missing. toJson writes only non-zero longs and non-empty strings into the
 * given object or a new one. readFields and writeFields cast the JsonModel and call these methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.page.model.ExposureInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CacheInfoParser implements JsonConverter {
    public static void fromJson(ExposureInfo exposureInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        exposureInfo.sessionId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(exposureInfo.sessionId)) {
            exposureInfo.sessionId = "";
        }
        // optLong gives 0 for a missing key and truncates a fractional number toward zero, so 12.9
        // becomes 12.
        exposureInfo.startTime = json.optLong(StringDecoder.decode(""));
        exposureInfo.endTime = json.optLong(StringDecoder.decode(""));
        exposureInfo.duration = json.optLong(StringDecoder.decode(""));
        exposureInfo.pageName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(exposureInfo.pageName)) {
            exposureInfo.pageName = "";
        }
    }

    public static JSONObject toJson(ExposureInfo exposureInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        String sessionId = exposureInfo.sessionId;
        if (sessionId != null && !sessionId.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), exposureInfo.sessionId);
        }
        long startTime = exposureInfo.startTime;
        // A time of 0 cannot be told apart from an absent one: it is not written, and fromJson
        // reads it back as 0.
        if (startTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), startTime);
        }
        long endTime = exposureInfo.endTime;
        if (endTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), endTime);
        }
        long duration = exposureInfo.duration;
        if (duration != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), duration);
        }
        String pageName = exposureInfo.pageName;
        if (pageName != null && !pageName.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), exposureInfo.pageName);
        }
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((ExposureInfo) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((ExposureInfo) jsonModel, json);
    }
}
