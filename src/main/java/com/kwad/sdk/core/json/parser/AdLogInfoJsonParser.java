/*
 * Serialises the eight AdLogInfo fields (six ints, the extraInfo string and a long timestamp) to
 * and from a JSONObject under keys from StringDecoder.decode. readFields assigns every field on a
 * non-null input, taking zero or the empty string for anything absent. writeFields writes only
 * fields that differ from those defaults, so an all-default AdLogInfo adds nothing. parseJson and
 * toJson are the JsonConverter entry points and cast the model to AdLogInfo before delegating.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogInfoJsonParser implements JsonConverter {

    /**
     * No-op on null; otherwise every field is overwritten, so values set before the call do not
     * survive a missing key.
     */
    public static void readFields(com.kwad.sdk.core.adlog.report.AdLogInfo adLogInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        adLogInfo.status = jsonObject.optInt(StringDecoder.decode(""));
        adLogInfo.logLevel = jsonObject.optInt(StringDecoder.decode(""));
        adLogInfo.retryCount = jsonObject.optInt(StringDecoder.decode(""));
        adLogInfo.networkType = jsonObject.optInt(StringDecoder.decode(""));
        adLogInfo.extraInfo = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null comes back from optString as the text of JSONObject.NULL; storing "" instead
        // keeps writeFields from emitting it.
        if (JSONObject.NULL.toString().equals(adLogInfo.extraInfo)) {
            adLogInfo.extraInfo = "";
        }
        adLogInfo.pageType = jsonObject.optInt(StringDecoder.decode(""));
        adLogInfo.pageSource = jsonObject.optInt(StringDecoder.decode(""));
        // optLong keeps the full 64-bit range; a value above 2147483647 would not fit an int
        // field.
        adLogInfo.timestamp = jsonObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(com.kwad.sdk.core.adlog.report.AdLogInfo adLogInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        if (adLogInfo.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.status);
        }
        if (adLogInfo.logLevel != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.logLevel);
        }
        if (adLogInfo.retryCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.retryCount);
        }
        if (adLogInfo.networkType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.networkType);
        }
        if (adLogInfo.extraInfo != null && !adLogInfo.extraInfo.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.extraInfo);
        }
        if (adLogInfo.pageType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.pageType);
        }
        if (adLogInfo.pageSource != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.pageSource);
        }
        // A zero timestamp counts as unset and is omitted, the same rule the int fields follow.
        if (adLogInfo.timestamp != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogInfo.timestamp);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((com.kwad.sdk.core.adlog.report.AdLogInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((com.kwad.sdk.core.adlog.report.AdLogInfo) jsonModel, jsonObject);
    }
}
