/*
 * Converts an AdInsertScreenInfo to and from JSON: its cycle-aggregate switch, counts, style and
 * interval, plus its retain-window style, text and counts. The JsonConverter overrides cast a
 * generic model and forward it to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class AdInsertScreenInfoParser implements com.kwad.sdk.core.JsonConverter {
    public static void parseJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jSONObject) {
        // A null source leaves every field unchanged.
        if (jSONObject == null) {
            return;
        }
        // optBoolean yields false when the key is absent or not a boolean.
        adInsertScreenInfo.cycleAggregateSwitch = jSONObject.optBoolean(StringDecoder.decode(""));
        // When their keys are missing, the daily show count and the interval fall back to a number
        // parsed from decoded text at each call, not to 0.
        adInsertScreenInfo.cycleAggregateDailyShowCount = jSONObject.optInt(StringDecoder.decode(""), Integer.valueOf(StringDecoder.decode("")).intValue());
        adInsertScreenInfo.cycleAggregateStyle = jSONObject.optInt(StringDecoder.decode(""));
        adInsertScreenInfo.cycleAggregateInterval = jSONObject.optInt(StringDecoder.decode(""), Integer.valueOf(StringDecoder.decode("")).intValue());
        adInsertScreenInfo.autoCloseTime = jSONObject.optInt(StringDecoder.decode(""));
        adInsertScreenInfo.retainWindowStyle = jSONObject.optInt(StringDecoder.decode(""));
        // A JSON null read through optString comes back as the text "null", which is cleared to an
        // empty string here.
        adInsertScreenInfo.retainWindowText = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adInsertScreenInfo.retainWindowText)) {
            adInsertScreenInfo.retainWindowText = "";
        }
        adInsertScreenInfo.retainWindowBasedAdShowCount = jSONObject.optInt(StringDecoder.decode(""));
        adInsertScreenInfo.retainWindowDailyShowCount = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The switch is written only when true, and a missing key parses back as false, so both
        // values round-trip.
        if (adInsertScreenInfo.cycleAggregateSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.cycleAggregateSwitch);
        }
        // The daily show count and interval are always written, even at 0. If a 0 were skipped,
        // parsing would restore the parsed fallback instead of 0.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.cycleAggregateDailyShowCount);
        if (adInsertScreenInfo.cycleAggregateStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.cycleAggregateStyle);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.cycleAggregateInterval);
        // The remaining numbers are omitted when zero and read back as 0 by optInt.
        if (adInsertScreenInfo.autoCloseTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.autoCloseTime);
        }
        if (adInsertScreenInfo.retainWindowStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.retainWindowStyle);
        }
        // Null or empty text is omitted, and parse reads the missing key as an empty string.
        if (adInsertScreenInfo.retainWindowText != null && !adInsertScreenInfo.retainWindowText.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.retainWindowText);
        }
        if (adInsertScreenInfo.retainWindowBasedAdShowCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.retainWindowBasedAdShowCount);
        }
        if (adInsertScreenInfo.retainWindowDailyShowCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adInsertScreenInfo.retainWindowDailyShowCount);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is of another type.
        parseJson((AdInfo.AdInsertScreenInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdInsertScreenInfo) jsonModel, jSONObject);
    }
}
