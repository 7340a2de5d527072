/*
 * Reads and writes the single int status of JsCallbackParams under one decoded key. A missing or
 * non-numeric entry reads as 0, and 0 is never written, so both sides agree on the default.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.callback.JsCallbackParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsCallbackParamsJsonConverter implements JsonConverter {
    public static void readFields(JsCallbackParams paramJsCallbackParams, JSONObject paramJSONObject) {
        // No source object means status keeps its current value.
        if (paramJSONObject == null) {
            return;
        }
        paramJsCallbackParams.status = paramJSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(JsCallbackParams paramJsCallbackParams, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        // A given target is filled in place and returned; a null target gets a fresh object.
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        if (paramJsCallbackParams.status != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramJsCallbackParams.status);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((JsCallbackParams) paramT, paramJSONObject);
    }

    /**
     * The cast throws ClassCastException if the model is not a JsCallbackParams.
     */
    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((JsCallbackParams) paramT, paramJSONObject);
    }
}
