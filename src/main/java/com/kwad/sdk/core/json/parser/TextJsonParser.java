/*
 * Reads and writes the single text field of TextHandler.TextData as one JSONObject entry keyed by
 * StringDecoder.decode. The JsonConverter overrides cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.TextHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TextJsonParser implements JsonConverter {
    public static void parseText(TextHandler.TextData textData, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        textData.text = jsonObject.optString(StringDecoder.decode(""));
        // optString returns a JSON null as the text "null", which is replaced with an empty string
        // so callers see "" for both null and missing.
        if (JSONObject.NULL.toString().equals(textData.text)) {
            textData.text = "";
        }
    }

    public static JSONObject buildTextJson(TextHandler.TextData textData, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null or empty text writes nothing, so a supplied object keeps whatever it already held
        // under that key.
        if (textData.text != null && !textData.text.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), textData.text);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseText((TextHandler.TextData) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTextJson((TextHandler.TextData) jsonModel, jsonObject);
    }
}
