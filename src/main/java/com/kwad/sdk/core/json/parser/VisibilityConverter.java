/*
 * Maps the single visibility int of a VisibilityInfo to and from a JSONObject, and the
 * JsonConverter overrides cast a JsonModel and delegate here.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VisibilityConverter implements JsonConverter {
    public static void parseJson(VisibilityInfo visibilityInfo, JSONObject jSONObject) {
        // With a null object the field keeps its old value; with any other object a missing key
        // sets it to 0.
        if (jSONObject == null) {
            return;
        }
        visibilityInfo.visibility = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(VisibilityInfo visibilityInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A visibility of 0 adds no key, so toJson on a zero model returns the given object
        // unchanged or a new empty one.
        if (visibilityInfo.visibility != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), visibilityInfo.visibility);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((VisibilityInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((VisibilityInfo) jsonModel, jSONObject);
    }
}
