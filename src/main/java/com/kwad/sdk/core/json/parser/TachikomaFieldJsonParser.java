/*
 * Converts the single int type of a TachikomaField to and from a JSONObject under a decoded key.
 * toJson writes the type only when it is non-zero, and parseFromJson reads a missing key as 0, so
 * the two agree. The JsonModel overrides cast and delegate to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaField;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaFieldJsonParser implements JsonConverter {
    public static void parseFromJson(TachikomaField field, JSONObject jsonObject) {
        // A null object returns early and keeps the current type.
        if (jsonObject == null) {
            return;
        }
        field.type = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(TachikomaField field, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (field.type != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), field.type);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((TachikomaField) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((TachikomaField) jsonModel, jsonObject);
    }
}
