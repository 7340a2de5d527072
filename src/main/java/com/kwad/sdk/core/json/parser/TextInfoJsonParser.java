/*
 * Moves the text of a ClipboardHandler.TextInfo between the model and a JSONObject under one
 * decoded key. parseFromJson gives an empty string for a missing key or the JSONObject.NULL text,
 * and toJson skips null or empty text. So an empty text travels as an absent key. The JsonModel
 * overrides cast and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.common.ClipboardHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TextInfoJsonParser implements JsonConverter {
    public static void parseFromJson(ClipboardHandler.TextInfo textInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        textInfo.text = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(textInfo.text)) {
            textInfo.text = "";
        }
    }

    public static JSONObject toJson(ClipboardHandler.TextInfo textInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = textInfo.text;
        // A null text is skipped, so after a round trip it reads back as empty.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), textInfo.text);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((ClipboardHandler.TextInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((ClipboardHandler.TextInfo) jsonModel, jsonObject);
    }
}
