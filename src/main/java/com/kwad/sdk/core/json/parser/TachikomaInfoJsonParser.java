/*
 * Converts the single int state of a StateHandler.StateData to and from JSON under a key from
 * StringDecoder. The JsonConverter overrides cast the model and forward it to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.handler.StateHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaInfoJsonParser implements JsonConverter {
    public static void fromJson(StateHandler.StateData stateData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric state reads as 0.
        stateData.state = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(StateHandler.StateData stateData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A state of 0 is omitted and comes back as 0 through optInt.
        if (stateData.state != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), stateData.state);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException if the model is not a StateData.
        fromJson((StateHandler.StateData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((StateHandler.StateData) jsonModel, jSONObject);
    }
}
