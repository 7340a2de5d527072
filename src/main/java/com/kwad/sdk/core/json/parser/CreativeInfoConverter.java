/*
 * Reads and writes the single long creativeId of a CreativeInfo, with JsonConverter overrides that
 * cast a JsonModel and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.CreativeIdHandler.CreativeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CreativeInfoConverter implements JsonConverter {
    public static void parseJson(CreativeInfo creativeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback for an absent or non-numeric value is parsed from a decoded string on every
        // call; new Long throws NumberFormatException if that text is not a number.
        creativeInfo.creativeId = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
    }

    public static JSONObject toJson(CreativeInfo creativeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the fields in the other converters here, the id is written even when it is 0.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), creativeInfo.creativeId);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((CreativeInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CreativeInfo) jsonModel, jSONObject);
    }
}
