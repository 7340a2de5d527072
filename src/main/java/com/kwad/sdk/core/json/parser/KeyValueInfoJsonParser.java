package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.KeyValueHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;

import org.json.JSONObject;

public final class KeyValueInfoJsonParser implements JsonConverter {
    public static void fillKeyValueInfo(KeyValueHandler.KeyValueInfo keyValueInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        keyValueInfo.key = jsonObject.optString(StringDecoder.decode(""));
        // Blanks the "null" text that optString produces for a JSON null, so callers only ever see
        // an empty string for missing data.
        if (JSONObject.NULL.toString().equals(keyValueInfo.key)) {
            keyValueInfo.key = "";
        }
        keyValueInfo.value = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(keyValueInfo.value)) {
            keyValueInfo.value = "";
        }
    }

    public static JSONObject buildKeyValueInfoJson(KeyValueHandler.KeyValueInfo keyValueInfo, JSONObject jsonObject) {
        // When the caller supplies a JSONObject, fields are added to that same instance and it is
        // returned; otherwise a new one is created.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String key = keyValueInfo.key;
        if (key != null && !key.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                    keyValueInfo.key);
        }
        String value = keyValueInfo.value;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                    keyValueInfo.value);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillKeyValueInfo((KeyValueHandler.KeyValueInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildKeyValueInfoJson((KeyValueHandler.KeyValueInfo) jsonModel, jsonObject);
    }
}
