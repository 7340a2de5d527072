/*
 * Reads and writes the type and subType ints of a TypeInfo, with JsonConverter overrides that cast
 * a JsonModel and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.TypeHandler.TypeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TypeInfoConverter implements JsonConverter {
    public static void parseJson(TypeInfo typeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both fields read as 0 for a missing or non-numeric value, which is also the value toJson
        // leaves out.
        typeInfo.type = jSONObject.optInt(StringDecoder.decode(""));
        typeInfo.subType = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(TypeInfo typeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each int is checked on its own, so type 3 with subType 0 produces only the type key.
        if (typeInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), typeInfo.type);
        }
        if (typeInfo.subType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), typeInfo.subType);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException for a model that is not a TypeInfo.
        parseJson((TypeInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((TypeInfo) jsonModel, jSONObject);
    }
}
