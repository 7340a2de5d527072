/*
 * Copies an AdBaseInfo's fields to and from a JSONObject in both directions. Each key comes from
 * StringDecoder at run time. fromJson reads with opt getters, so a missing key falls back to a
 * default. toJson leaves out values that are zero or false, except for the two fields whose read
 * fallback is not a plain 0. The JsonConverter overrides cast the generic model and hand it to the
 * typed static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdBaseInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBaseInfoJsonParser implements JsonConverter {
    public static void fromJson(AdBaseInfo adBaseInfo, JSONObject jSONObject) {
        // A null source returns early, so every field keeps the value it held before.
        if (jSONObject == null) {
            return;
        }
        // For fields read without an explicit fallback, a missing key gives 0 or false.
        adBaseInfo.posId = jSONObject.optLong(StringDecoder.decode(""));
        adBaseInfo.adType = jSONObject.optInt(StringDecoder.decode(""));
        adBaseInfo.needPreload = jSONObject.optBoolean(StringDecoder.decode(""));
        // The fallback is parsed from a decoded string on every call rather than being 0, and a
        // non-numeric string there would throw NumberFormatException.
        adBaseInfo.expireTime = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        adBaseInfo.cacheSize = jSONObject.optInt(StringDecoder.decode(""));
        adBaseInfo.sortWeight = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject toJson(AdBaseInfo adBaseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adBaseInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBaseInfo.posId);
        }
        if (adBaseInfo.adType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBaseInfo.adType);
        }
        if (adBaseInfo.needPreload) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBaseInfo.needPreload);
        }
        // This is written even when it is 0. Otherwise a reread would find no key and return the
        // parsed fallback instead of 0.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBaseInfo.expireTime);
        if (adBaseInfo.cacheSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBaseInfo.cacheSize);
        }
        // For the same reason as expireTime, sortWeight is written unconditionally, because its
        // reader also uses a parsed fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBaseInfo.sortWeight);
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException if the model is not an AdBaseInfo.
        fromJson((AdBaseInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdBaseInfo) jsonModel, jSONObject);
    }
}
