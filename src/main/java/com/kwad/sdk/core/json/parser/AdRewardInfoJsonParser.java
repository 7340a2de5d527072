/*
 * Reads and writes an AdInfo.AdRewardInfo as a JSONObject, covering two integer fields with
 * decoded fallbacks, one plain integer, two booleans and a nested CallBackStrategyInfo. parseJson
 * fills the model from keys produced by StringDecoder.decode. toJson writes them back, omitting
 * zero and false where parseJson would restore those values anyway. The overrides cast the generic
 * JsonModel to AdRewardInfo.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdRewardInfoJsonParser implements JsonConverter {
    /**
     * A null jsonObject leaves adRewardInfo untouched, including its existing
     * callBackStrategyInfo.
     */
    public static void parseJson(AdInfo.AdRewardInfo adRewardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Both times fall back to a decoded value when the key is absent or not numeric, which is
        // why toJson writes them even when they are zero.
        adRewardInfo.skipShowTime = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adRewardInfo.rewardTime = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adRewardInfo.showLandingPage = jsonObject.optInt(StringDecoder.decode(""));
        // optBoolean without a fallback yields false for a missing key, matching the true-only
        // writes in toJson.
        adRewardInfo.rewardVideoEndCardSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
        adRewardInfo.recommendAggregateSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
        // A fresh CallBackStrategyInfo is built on every parse and given the nested object, or
        // null when the key is missing or holds no object.
        adRewardInfo.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
        adRewardInfo.callBackStrategyInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdInfo.AdRewardInfo adRewardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.skipShowTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.rewardTime);
        if (adRewardInfo.showLandingPage != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.showLandingPage);
        }
        // Only true is written; false is implied by absence.
        if (adRewardInfo.rewardVideoEndCardSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.rewardVideoEndCardSwitch);
        }
        if (adRewardInfo.recommendAggregateSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.recommendAggregateSwitch);
        }
        // The nested model is written here without a null check.
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), adRewardInfo.callBackStrategyInfo);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException if jsonModel is not an AdInfo.AdRewardInfo.
        parseJson((AdInfo.AdRewardInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.AdRewardInfo) jsonModel, jsonObject);
    }
}
