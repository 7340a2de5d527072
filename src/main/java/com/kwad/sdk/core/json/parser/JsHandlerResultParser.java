/*
 * Maps the id and status of a JS handler result to and from JSON under decoded keys. The
 * JsonConverter overrides cast the model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsStatusHandler.JsHandlerResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerResultParser implements JsonConverter {

    public static void parseJson(JsHandlerResult jsHandlerResult, JSONObject jSONObject) {
        if (jSONObject == null) return;
        // Both values default to 0 when missing or not numeric.
        jsHandlerResult.id = jSONObject.optInt(StringDecoder.decode(""));
        jsHandlerResult.status = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(JsHandlerResult jsHandlerResult, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        // A 0 id or status is left out. A result with both at 0 therefore produces an empty object
        // when no target is passed in.
        if (jsHandlerResult.id != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsHandlerResult.id);
        }
        if (jsHandlerResult.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsHandlerResult.status);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((JsHandlerResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((JsHandlerResult) jsonModel, jSONObject);
    }
}
