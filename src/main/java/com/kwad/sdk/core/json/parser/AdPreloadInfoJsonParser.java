/*
 * Converts an AdInfo.AdPreloadInfo to and from a JSONObject, with each key produced by
 * StringDecoder.decode. The static pair does the work, and the two instance overrides let the
 * class serve as a generic JsonConverter by casting the JsonModel. When writing, empty strings and
 * zero values are left out, and parseJson reads a missing key back as those same values. Fields
 * parsed with a decoded fallback are always written.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdPreloadInfoJsonParser implements JsonConverter {
    /**
     * A null jsonObject returns at once and leaves every field of adPreloadInfo as it was;
     * adPreloadInfo itself must be non-null or the first assignment throws NullPointerException.
     */
    public static void parseJson(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adPreloadInfo.preloadId = jsonObject.optString(StringDecoder.decode(""));
        // optString yields the text of JSONObject.NULL for a JSON null, so that text is turned
        // into an empty string; a real string with the same text is cleared too.
        if (JSONObject.NULL.toString().equals(adPreloadInfo.preloadId)) {
            adPreloadInfo.preloadId = "";
        }
        adPreloadInfo.preloadType = jsonObject.optInt(StringDecoder.decode(""));
        adPreloadInfo.preloadTips = jsonObject.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        // preloadTips and validityPeriod take decoded fallbacks when their keys are absent, unlike
        // the two fields above, which fall back to an empty string and zero.
        adPreloadInfo.validityPeriod = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject toJson(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String preloadId = adPreloadInfo.preloadId;
        if (preloadId != null && !preloadId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adPreloadInfo.preloadId);
        }
        // Zero is omitted because optInt with no fallback turns a missing key back into zero.
        if (adPreloadInfo.preloadType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adPreloadInfo.preloadType);
        }
        // Written unconditionally: if these were omitted, a later parseJson would put the decoded
        // fallbacks in place of the stored values.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adPreloadInfo.preloadTips);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adPreloadInfo.validityPeriod);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Casts to AdInfo.AdPreloadInfo, so any other JsonModel throws ClassCastException.
        parseJson((AdInfo.AdPreloadInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.AdPreloadInfo) jsonModel, jsonObject);
    }
}
