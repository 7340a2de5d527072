/*
 * Converts an AdDescription's title and content between a JSONObject and the model, using decoded
 * key strings. The static pair does the work. The JsonConverter overrides only cast a generic
 * JsonModel and delegate, so a model of any other type fails with ClassCastException. toJson
 * writes only non-empty strings, and parseJson reads a missing key as an empty string, so both
 * methods treat an absent field the same way.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.trace.ReportConfig.AdDescription;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdDescriptionParser implements JsonConverter {

    public static void parseJson(AdDescription adDescription, JSONObject jSONObject) {
        if (jSONObject == null) return;
        adDescription.title = jSONObject.optString(StringDecoder.decode(""));
        // optString gives the text "null" for an explicit JSON null, and it is mapped to empty
        // here. A real string "null" is emptied too.
        if (JSONObject.NULL.toString().equals(adDescription.title)) {
            adDescription.title = "";
        }
        adDescription.content = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adDescription.content)) {
            adDescription.content = "";
        }
    }

    /**
     * A null target gets a new JSONObject; otherwise the keys are added to the caller's object,
     * which is also what is returned.
     */
    public static JSONObject toJson(AdDescription adDescription, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        if (adDescription.title != null && !adDescription.title.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adDescription.title);
        }
        if (adDescription.content != null && !adDescription.content.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adDescription.content);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdDescription) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdDescription) jsonModel, jSONObject);
    }
}
