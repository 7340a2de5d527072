/*
 * Converts a TachikomaState's result code and its visible and loaded flags to and from a
 * JSONObject using keys from StringDecoder.decode. parseJson and toJson cast the JsonModel and
 * delegate to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaStateJsonParser implements JsonConverter {
    public static void parseTachikomaState(TachikomaState tachikomaState, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Missing keys read as 0 and false, so a parsed state is hidden and not loaded unless the
        // JSON says otherwise.
        tachikomaState.resultCode = jsonObject.optInt(StringDecoder.decode(""));
        tachikomaState.visible = jsonObject.optBoolean(StringDecoder.decode(""));
        tachikomaState.loaded = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject buildTachikomaStateJson(TachikomaState tachikomaState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (tachikomaState.resultCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaState.resultCode);
        }
        // Only true flags are written. False is left out because optBoolean already reads an
        // absent key as false, so a build-then-parse round trip keeps the same values.
        if (tachikomaState.visible) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaState.visible);
        }
        if (tachikomaState.loaded) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaState.loaded);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseTachikomaState((TachikomaState) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTachikomaStateJson((TachikomaState) jsonModel, jsonObject);
    }
}
