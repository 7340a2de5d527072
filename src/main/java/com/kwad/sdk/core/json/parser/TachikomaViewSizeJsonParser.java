/*
 * Moves a TachikomaViewSize's int height between the model and a JSONObject under a decoded key;
 * the height is the only field handled. toJson leaves out a height of 0, and parseFromJson reads a
 * missing key back as 0. The JsonModel overrides cast and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaViewSize;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaViewSizeJsonParser implements JsonConverter {
    public static void parseFromJson(TachikomaViewSize viewSize, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        viewSize.height = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(TachikomaViewSize viewSize, JSONObject jsonObject) {
        if (jsonObject == null) {
            // Passing an existing object fills that object and returns the same reference.
            jsonObject = new JSONObject();
        }
        if (viewSize.height != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), viewSize.height);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((TachikomaViewSize) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((TachikomaViewSize) jsonModel, jsonObject);
    }
}
