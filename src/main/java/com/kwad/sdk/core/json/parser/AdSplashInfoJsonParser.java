/*
 * Converts an AdInfo.AdSplashInfo and its nested CutRuleInfo to and from a JSONObject, with every
 * key produced by StringDecoder.decode. parseJson reads integers, three strings, a boolean and a
 * double, then hands a nested object to a new CutRuleInfo. toJson writes the same set back and
 * passes cutRuleInfo to JsonUtils.putJsonModel. Fields read with a decoded fallback are always
 * written; the rest are skipped when they hold the value a missing key would give. The instance
 * overrides cast the generic JsonModel so JsonConverter callers reach the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdSplashInfoJsonParser implements JsonConverter {
    /**
     * Leaves adSplashInfo unchanged when jsonObject is null; otherwise adSplashInfo must be
     * non-null or the first assignment throws NullPointerException.
     */
    public static void parseJson(AdInfo.AdSplashInfo adSplashInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // logoPosition and mute use a decoded fallback instead of zero when the key is absent or
        // not a number. imageDisplaySecond, videoDisplaySecond and splashShowClickButtonSwitch
        // below do the same.
        adSplashInfo.logoPosition = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adSplashInfo.mute = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adSplashInfo.skipType = jsonObject.optInt(StringDecoder.decode(""));

        adSplashInfo.skipTips = jsonObject.optString(StringDecoder.decode(""));
        // optString returns the text of JSONObject.NULL for a JSON null; each of the three string
        // fields stores that text as an empty string.
        if (JSONObject.NULL.toString().equals(adSplashInfo.skipTips)) {
            adSplashInfo.skipTips = "";
        }

        adSplashInfo.speakerMuteIconUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adSplashInfo.speakerMuteIconUrl)) {
            adSplashInfo.speakerMuteIconUrl = "";
        }

        adSplashInfo.speakerIconUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adSplashInfo.speakerIconUrl)) {
            adSplashInfo.speakerIconUrl = "";
        }
        adSplashInfo.imageDisplaySecond = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adSplashInfo.videoDisplaySecond = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adSplashInfo.countdownShow = jsonObject.optInt(StringDecoder.decode(""));
        adSplashInfo.fullScreenClickSwitch = jsonObject.optInt(StringDecoder.decode(""));
        adSplashInfo.skipButtonPosition = jsonObject.optInt(StringDecoder.decode(""));
        adSplashInfo.splashShowClickButtonSwitch = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adSplashInfo.skipSecond = jsonObject.optInt(StringDecoder.decode(""));
        // optBoolean defaults to false for a missing key, matching the true-only write in toJson.
        adSplashInfo.impressionStatisticalChangeSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
        adSplashInfo.impressionLimitSize = jsonObject.optDouble(StringDecoder.decode(""));
        // cutRuleInfo is replaced on each parse; CutRuleInfo.parseJson receives the nested object,
        // or null when the key is missing or not an object.
        adSplashInfo.cutRuleInfo = new AdInfo.CutRuleInfo();
        adSplashInfo.cutRuleInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdInfo.AdSplashInfo adSplashInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Written without a check because parseJson would otherwise substitute the decoded
        // fallback for a missing key; the same holds for the two display-second fields and
        // splashShowClickButtonSwitch.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.logoPosition);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.mute);
        // Zero is left out because optInt without a fallback reads a missing key back as zero.
        // countdownShow, fullScreenClickSwitch, skipButtonPosition and skipSecond follow the same
        // rule.
        if (adSplashInfo.skipType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.skipType);
        }
        String skipTips = adSplashInfo.skipTips;
        // Null or empty tips and icon URLs are omitted, so a null field parses back as an empty
        // string.
        if (skipTips != null && !skipTips.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.skipTips);
        }
        String speakerMuteIconUrl = adSplashInfo.speakerMuteIconUrl;
        if (speakerMuteIconUrl != null && !speakerMuteIconUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.speakerMuteIconUrl);
        }
        String speakerIconUrl = adSplashInfo.speakerIconUrl;
        if (speakerIconUrl != null && !speakerIconUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.speakerIconUrl);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.imageDisplaySecond);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.videoDisplaySecond);
        if (adSplashInfo.countdownShow != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.countdownShow);
        }
        if (adSplashInfo.fullScreenClickSwitch != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.fullScreenClickSwitch);
        }
        if (adSplashInfo.skipButtonPosition != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.skipButtonPosition);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.splashShowClickButtonSwitch);
        if (adSplashInfo.skipSecond != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.skipSecond);
        }
        if (adSplashInfo.impressionStatisticalChangeSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.impressionStatisticalChangeSwitch);
        }
        // Compared with 0.0d as a double, so any nonzero size is written, including fractions such
        // as 0.5.
        if (adSplashInfo.impressionLimitSize != 0.0d) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adSplashInfo.impressionLimitSize);
        }
        // The nested model is written unconditionally, after all scalar fields.
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), adSplashInfo.cutRuleInfo);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException for a JsonModel other than AdInfo.AdSplashInfo.
        parseJson((AdInfo.AdSplashInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.AdSplashInfo) jsonModel, jsonObject);
    }
}
