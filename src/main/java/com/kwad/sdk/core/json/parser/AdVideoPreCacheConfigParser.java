/*
 * Reads and writes the two precache settings of an AdVideoPreCacheConfig, a size and a
 * continue-loading flag, under decoded keys. The JsonConverter overrides cast the model and
 * delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdVideoPreCacheConfigParser implements JsonConverter {

    public static void parseJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject jSONObject) {
        if (jSONObject == null) return;
        // The fallback size is parsed from a decoded string with new Integer on every call, before
        // optInt looks at the key. A missing or non-numeric value yields that fallback instead of
        // 0.
        adVideoPreCacheConfig.adVideoPreCacheSize = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adVideoPreCacheConfig.continueLoadingAll = jSONObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        // The size is written even when it is 0, so a stored 0 reads back as 0 rather than as the
        // parse fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adVideoPreCacheConfig.adVideoPreCacheSize);
        // Only true is written, because false is what parseJson reads for a missing key.
        if (adVideoPreCacheConfig.continueLoadingAll) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adVideoPreCacheConfig.continueLoadingAll);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdVideoPreCacheConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdVideoPreCacheConfig) jsonModel, jSONObject);
    }
}
