/*
 * Moves the single string value of a ValueParseHandler.Request between the model and a JSONObject
 * under one decoded key. parseFromJson turns a missing key or the JSONObject.NULL text into an
 * empty string, and toJson skips null or empty values. So an empty value round-trips as an absent
 * key. The JsonModel overrides cast and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.common.ValueParseHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsParamJsonParser implements JsonConverter {
    public static void parseFromJson(ValueParseHandler.Request request2, JSONObject jsonObject) {
        // A null object leaves value unchanged, so it may still be null.
        if (jsonObject == null) {
            return;
        }
        request2.value = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(request2.value)) {
            request2.value = "";
        }
    }

    public static JSONObject toJson(ValueParseHandler.Request request2, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = request2.value;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), request2.value);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((ValueParseHandler.Request) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((ValueParseHandler.Request) jsonModel, jsonObject);
    }
}
