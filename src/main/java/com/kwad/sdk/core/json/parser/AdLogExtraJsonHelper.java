/*
 * Reads the four settings of an AdLogConfig (an enable flag, an interval, a cache size and a retry
 * count) from a JSONObject and writes them back into one. parseJson and toJson cast the generic
 * JsonModel to AdLogConfig and delegate to the two static methods, so any other model type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.retry.AdLogConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogExtraJsonHelper implements JsonConverter {
    public static void parseAdLogExtra(AdLogConfig adLogConfig, JSONObject jSONObject) {
        // A null source returns at once and leaves the config's fields as they were, without
        // resetting them.
        if (jSONObject == null) {
            return;
        }
        adLogConfig.enable = jSONObject.optBoolean(StringDecoder.decode(""));
        // The fallback for a missing or non-numeric key is parsed from a decoded string by the
        // Integer constructor, so that string has to hold a number.
        adLogConfig.intervalSeconds = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        adLogConfig.maxCacheSize = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        adLogConfig.maxRetryCount = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject buildAdLogExtraJson(AdLogConfig adLogConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A false flag is left out; parsing the result gives false again, because optBoolean
        // returns false for an absent key.
        if (adLogConfig.enable) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogConfig.enable);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogConfig.intervalSeconds);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogConfig.maxCacheSize);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogConfig.maxRetryCount);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseAdLogExtra((AdLogConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildAdLogExtraJson((AdLogConfig) jsonModel, jSONObject);
    }
}
