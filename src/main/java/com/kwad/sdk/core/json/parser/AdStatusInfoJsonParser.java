/*
 * Converts an AdStatusInfo, made of one boolean, three longs and two ints, between the model and a
 * JSONObject keyed by StringDecoder.decode. parseJson reads every field with no fallback, so
 * absent keys give false or zero. toJson writes only the fields that differ from that, which keeps
 * a write-then-parse round trip stable. The instance overrides cast the generic JsonModel to
 * AdStatusInfo.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStatusInfoJsonParser implements JsonConverter {
    /**
     * A null jsonObject returns early and keeps the previous values; otherwise all six fields are
     * overwritten.
     */
    public static void parseJson(AdStatusInfo adStatusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adStatusInfo.loadFromCache = jsonObject.optBoolean(StringDecoder.decode(""));
        // The two time fields and downloadSize use optLong, so values beyond the int range
        // survive, e.g. 5000000000.
        adStatusInfo.loadDataTime = jsonObject.optLong(StringDecoder.decode(""));
        adStatusInfo.downloadFinishTime = jsonObject.optLong(StringDecoder.decode(""));
        adStatusInfo.downloadType = jsonObject.optInt(StringDecoder.decode(""));
        adStatusInfo.downloadSize = jsonObject.optLong(StringDecoder.decode(""));
        adStatusInfo.downloadStatus = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdStatusInfo adStatusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each check in this method drops false or zero. A model whose fields are all false or
        // zero therefore leaves a passed jsonObject unchanged, or yields an empty new one when
        // jsonObject was null.
        if (adStatusInfo.loadFromCache) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.loadFromCache);
        }
        if (adStatusInfo.loadDataTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.loadDataTime);
        }
        if (adStatusInfo.downloadFinishTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.downloadFinishTime);
        }
        if (adStatusInfo.downloadType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.downloadType);
        }
        if (adStatusInfo.downloadSize != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.downloadSize);
        }
        if (adStatusInfo.downloadStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.downloadStatus);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException if jsonModel is not an AdStatusInfo.
        parseJson((AdStatusInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdStatusInfo) jsonModel, jsonObject);
    }
}
