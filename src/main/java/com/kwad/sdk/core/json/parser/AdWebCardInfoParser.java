/*
 * Converts the web card settings nested under AdStyleInfo.PlayEndInfo between JSON and the model.
 * These are the landscape and portrait types, the card URL and data, a show play count, and two
 * times. Each numeric field reads as 0 and each string as empty when its key is missing. toJson
 * skips exactly those default values, so leaving them out loses nothing on the next parse. The
 * generic overrides cast the model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdWebCardInfoParser implements JsonConverter {

    public static void parseJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject jSONObject) {
        // With no JSON, every field keeps its previous value.
        if (jSONObject == null) return;
        // optLong also accepts numeric strings and doubles; a value that cannot be read as a
        // number becomes 0.
        adWebCardInfo.typeLandscape = jSONObject.optLong(StringDecoder.decode(""));
        adWebCardInfo.typePortrait = jSONObject.optLong(StringDecoder.decode(""));
        adWebCardInfo.cardUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adWebCardInfo.cardUrl)) {
            adWebCardInfo.cardUrl = "";
        }
        adWebCardInfo.cardData = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adWebCardInfo.cardData)) {
            adWebCardInfo.cardData = "";
        }
        // The play count is read with optInt, unlike the long times around it.
        adWebCardInfo.cardShowPlayCount = jSONObject.optInt(StringDecoder.decode(""));
        adWebCardInfo.cardShowTime = jSONObject.optLong(StringDecoder.decode(""));
        adWebCardInfo.cardDelayTime = jSONObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        // Zero is the parse default, so it is left out rather than written; the same rule covers
        // each numeric field below.
        if (adWebCardInfo.typeLandscape != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.typeLandscape);
        }
        if (adWebCardInfo.typePortrait != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.typePortrait);
        }
        // Null and empty strings are both skipped. The next parse turns either one into empty.
        if (adWebCardInfo.cardUrl != null && !adWebCardInfo.cardUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardUrl);
        }
        if (adWebCardInfo.cardData != null && !adWebCardInfo.cardData.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardData);
        }
        if (adWebCardInfo.cardShowPlayCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardShowPlayCount);
        }
        if (adWebCardInfo.cardShowTime != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardShowTime);
        }
        if (adWebCardInfo.cardDelayTime != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardDelayTime);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, jSONObject);
    }
}
