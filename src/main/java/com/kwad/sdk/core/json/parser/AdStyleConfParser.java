/*
 * Copies an ad style configuration between an AdInfo.AdStyleConfInfo and a JSONObject in both
 * directions, with every key produced by StringDecoder.decode. parseStyleConf reads scalar fields
 * with org.json opt getters and hands two nested objects to their own parseJson. buildStyleConf
 * writes the same keys back, skipping most fields whose value equals what parsing a missing key
 * would give. The two JsonConverter methods only cast the model and delegate to these static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStyleConfParser implements JsonConverter {
    /**
     * Leaves the model untouched when the JSON is null; otherwise every listed field is
     * overwritten, even when its key is absent.
     */
    public static void parseStyleConf(AdInfo.AdStyleConfInfo adStyleConfInfo, JSONObject originJson) {
        if (originJson == null) {
            return;
        }
        // The fallback for a missing or non-numeric value is a decoded string parsed through
        // Integer, which throws NumberFormatException if that string is not an integer.
        adStyleConfInfo.fullScreenSkipShowTime = originJson.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adStyleConfInfo.rewardSkipConfirmSwitch = originJson.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        // optLong, optBoolean and single-argument optInt fall back to 0L, false and 0 when the key
        // is missing or cannot be coerced.
        adStyleConfInfo.closeDelaySeconds = originJson.optLong(StringDecoder.decode(""));
        adStyleConfInfo.playableCloseSeconds = originJson.optLong(StringDecoder.decode(""));
        adStyleConfInfo.rewardVideoInteractSwitch = originJson.optBoolean(StringDecoder.decode(""));
        // A fresh nested object replaces any previous one on each parse; optJSONObject passes null
        // to its parseJson when the key is missing or not an object.
        adStyleConfInfo.adShowVideoH5Info = new AdInfo.AdShowVideoH5Info();
        adStyleConfInfo.adShowVideoH5Info.parseJson(originJson.optJSONObject(StringDecoder.decode("")));
        adStyleConfInfo.adPushSwitch = originJson.optBoolean(StringDecoder.decode(""));
        adStyleConfInfo.adPushShowAfterTime = originJson.optInt(StringDecoder.decode(""));
        adStyleConfInfo.adPushIntervalTime = originJson.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adStyleConfInfo.nativeAdInfo = new AdInfo.NativeAdInfo();
        adStyleConfInfo.nativeAdInfo.parseJson(originJson.optJSONObject(StringDecoder.decode("")));
        adStyleConfInfo.useNativeForOuterLiveAd = originJson.optBoolean(StringDecoder.decode(""));
        adStyleConfInfo.adPushDownloadJumpType = originJson.optInt(StringDecoder.decode(""));
        adStyleConfInfo.actionBarType = originJson.optInt(StringDecoder.decode(""));
        adStyleConfInfo.endCardType = originJson.optInt(StringDecoder.decode(""));
        adStyleConfInfo.confirmCardType = originJson.optInt(StringDecoder.decode(""));
        adStyleConfInfo.innerAdType = originJson.optInt(StringDecoder.decode(""));
    }

    /**
     * Writes into the caller's JSONObject and returns that same instance, or a new one when result
     * is null.
     */
    public static JSONObject buildStyleConf(AdInfo.AdStyleConfInfo adStyleConfInfo, JSONObject result) {
        if (result == null) {
            result = new JSONObject();
        }
        // These two ints and adPushIntervalTime are written even when zero, because their parse
        // fallback is a decoded value rather than 0, so omitting them could change the value on
        // re-read.
        JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.fullScreenSkipShowTime);
        JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.rewardSkipConfirmSwitch);
        // Skipping 0 is lossless: optLong on the missing key yields 0L again, so a
        // closeDelaySeconds of 0 round-trips as 0.
        if (adStyleConfInfo.closeDelaySeconds != 0L) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.closeDelaySeconds);
        }
        if (adStyleConfInfo.playableCloseSeconds != 0L) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.playableCloseSeconds);
        }
        if (adStyleConfInfo.rewardVideoInteractSwitch) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.rewardVideoInteractSwitch);
        }
        // Nested models are handed to JsonUtils.putModel without a default check.
        JsonUtils.putModel(result, StringDecoder.decode(""), adStyleConfInfo.adShowVideoH5Info);
        if (adStyleConfInfo.adPushSwitch) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.adPushSwitch);
        }
        if (adStyleConfInfo.adPushShowAfterTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.adPushShowAfterTime);
        }
        JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.adPushIntervalTime);
        JsonUtils.putModel(result, StringDecoder.decode(""), adStyleConfInfo.nativeAdInfo);
        if (adStyleConfInfo.useNativeForOuterLiveAd) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.useNativeForOuterLiveAd);
        }
        if (adStyleConfInfo.adPushDownloadJumpType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.adPushDownloadJumpType);
        }
        if (adStyleConfInfo.actionBarType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.actionBarType);
        }
        if (adStyleConfInfo.endCardType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.endCardType);
        }
        if (adStyleConfInfo.confirmCardType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.confirmCardType);
        }
        if (adStyleConfInfo.innerAdType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), adStyleConfInfo.innerAdType);
        }
        return result;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        // Throws ClassCastException if given any JsonModel other than AdInfo.AdStyleConfInfo.
        parseStyleConf((AdInfo.AdStyleConfInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return buildStyleConf((AdInfo.AdStyleConfInfo) object, json);
    }
}
