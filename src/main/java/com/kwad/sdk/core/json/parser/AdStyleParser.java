/*
 * Converts an AdStyleInfo to and from a JSONObject, using keys produced by StringDecoder.decode.
 * parseStyleInfo builds five fresh nested info objects and lets each parse its own sub-object,
 * then reads a string and a boolean. buildStyleInfo writes the nested models and adds the string
 * and boolean only when they differ from their parse defaults.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStyleParser implements JsonConverter {
    /**
     * A null JSON leaves all fields as they were.
     */
    public static void parseStyleInfo(AdStyleInfo adStyleInfo, JSONObject originJson) {
        if (originJson == null) {
            return;
        }
        // Nested objects are created even when their key is absent, so each of them is non-null
        // after any non-null parse.
        adStyleInfo.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
        adStyleInfo.playDetailInfo.parseJson(originJson.optJSONObject(StringDecoder.decode("")));
        adStyleInfo.playEndInfo = new AdStyleInfo.PlayEndInfo();
        adStyleInfo.playEndInfo.parseJson(originJson.optJSONObject(StringDecoder.decode("")));
        adStyleInfo.feedAdInfo = new AdStyleInfo.FeedAdInfo();
        adStyleInfo.feedAdInfo.parseJson(originJson.optJSONObject(StringDecoder.decode("")));
        adStyleInfo.adBrowseInfo = new AdStyleInfo.AdBrowseInfo();
        adStyleInfo.adBrowseInfo.parseJson(originJson.optJSONObject(StringDecoder.decode("")));
        adStyleInfo.extraDisplayInfo = new AdStyleInfo.ExtraDisplayInfo();
        adStyleInfo.extraDisplayInfo.parseJson(originJson.optJSONObject(StringDecoder.decode("")));
        // optString returns "" for a missing key, but the text "null" for an explicit JSON null,
        // which the next check maps back to "".
        adStyleInfo.playableExtraData = originJson.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adStyleInfo.playableExtraData)) {
            adStyleInfo.playableExtraData = "";
        }
        adStyleInfo.slideClick = originJson.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject buildStyleInfo(AdStyleInfo adStyleInfo, JSONObject result) {
        if (result == null) {
            result = new JSONObject();
        }
        JsonUtils.putModel(result, StringDecoder.decode(""), adStyleInfo.playDetailInfo);
        JsonUtils.putModel(result, StringDecoder.decode(""), adStyleInfo.playEndInfo);
        JsonUtils.putModel(result, StringDecoder.decode(""), adStyleInfo.feedAdInfo);
        JsonUtils.putModel(result, StringDecoder.decode(""), adStyleInfo.adBrowseInfo);
        JsonUtils.putModel(result, StringDecoder.decode(""), adStyleInfo.extraDisplayInfo);
        // Null or empty text is omitted, since parsing the missing key restores "".
        if (adStyleInfo.playableExtraData != null && !adStyleInfo.playableExtraData.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleInfo.playableExtraData);
        }
        // Only true is written; a missing key parses as false.
        if (adStyleInfo.slideClick) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleInfo.slideClick);
        }
        return result;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        // Throws ClassCastException for any other JsonModel type.
        parseStyleInfo((AdStyleInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return buildStyleInfo((AdStyleInfo) object, json);
    }
}
