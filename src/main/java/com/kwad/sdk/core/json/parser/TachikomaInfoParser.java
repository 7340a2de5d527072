/*
 * Converts the enabled flag of TachikomaInfo to and from JSON, with the interface overrides
 * casting the generic JsonModel and forwarding to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.data.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaInfoParser implements JsonConverter {
    public static void fromJson(TachikomaInfo tachikomaInfo, JSONObject jsonObject) {
        // A null input returns at once and leaves enabled as it was, whereas an object lacking the
        // key sets it to false.
        if (jsonObject == null) {
            return;
        }
        tachikomaInfo.enabled = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(TachikomaInfo tachikomaInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only a true flag is written, so a disabled info produces no entry.
        if (tachikomaInfo.enabled) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaInfo.enabled);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((TachikomaInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((TachikomaInfo) jsonModel, jsonObject);
    }
}
