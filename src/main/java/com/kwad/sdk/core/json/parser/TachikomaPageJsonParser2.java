/*
 * Converts a TachikomaPageState to and from an org.json object through a single boolean flag
 * stored under a key decoded at run time.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaPageState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaPageJsonParser2 implements JsonConverter {
    public static void parseJson(TachikomaPageState pageState, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean without a fallback gives false when the key is missing or the value is not a
        // boolean.
        pageState.flag = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(TachikomaPageState pageState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only a true flag is written. False is omitted and parses back as false, so both values
        // round-trip.
        if (pageState.flag) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), pageState.flag);
        }
        return jsonObject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Other model types throw ClassCastException; the call below resolves to the typed static
        // overload.
        TachikomaPageState pageState = (TachikomaPageState) jsonModel;
        return toJson(pageState, jsonObject);
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        TachikomaPageState pageState = (TachikomaPageState) jsonModel;
        parseJson(pageState, jsonObject);
    }
}
