/*
 * Converts an AdInfo.H5Config to and from JSON: three int switches, the tagTip text and one
 * boolean, each under its own decoded key. toJson leaves out 0, empty and false values, and
 * parseJson restores those as its defaults, so a round trip keeps every value except a null
 * tagTip, which comes back as "". The JsonConverter overrides cast and delegate to the static
 * pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class H5ConfigConverter implements JsonConverter {
    public static void parseJson(AdInfo.H5Config h5Config, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each int reads as 0 when its key is absent or not numeric, so an object with none of
        // these keys gives all three as 0.
        h5Config.apiMisTouch = jSONObject.optInt(StringDecoder.decode(""));
        h5Config.apiAdTag = jSONObject.optInt(StringDecoder.decode(""));
        h5Config.apiBreathLamp = jSONObject.optInt(StringDecoder.decode(""));
        h5Config.tagTip = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(h5Config.tagTip)) {
            h5Config.tagTip = "";
        }
        // optBoolean gives false for an absent key.
        h5Config.aggregateMiddlePageShowPathSwitch = jSONObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.H5Config h5Config, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (h5Config.apiMisTouch != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), h5Config.apiMisTouch);
        }
        if (h5Config.apiAdTag != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), h5Config.apiAdTag);
        }
        if (h5Config.apiBreathLamp != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), h5Config.apiBreathLamp);
        }
        if (h5Config.tagTip != null && !h5Config.tagTip.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), h5Config.tagTip);
        }
        // Only true is written; false is left out and reads back as false.
        if (h5Config.aggregateMiddlePageShowPathSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), h5Config.aggregateMiddlePageShowPathSwitch);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdInfo.H5Config) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.H5Config) jsonModel, jSONObject);
    }
}
