/*
 * Reads and writes the status code and error message of a JsStatusResult through a JSONObject,
 * with key names decoded at run time by StringDecoder. The static pair does the work, and the
 * JsonConverter overrides cast the model and delegate to it.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsStatusHandler.JsStatusResult;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsStatusResultJsonParser implements JsonConverter {
    public static void fromJson(JsStatusResult jsStatusResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric status reads as 0, and a missing message reads as empty; a JSON
        // null message becomes "null" and is cleared below.
        jsStatusResult.status = jSONObject.optInt(StringDecoder.decode(""));
        jsStatusResult.errorMsg = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsStatusResult.errorMsg)) {
            jsStatusResult.errorMsg = "";
        }
    }

    public static JSONObject toJson(JsStatusResult jsStatusResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero status and an empty or null message are left out, so reading the result back
        // restores the same defaults.
        if (jsStatusResult.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsStatusResult.status);
        }
        if (jsStatusResult.errorMsg != null && !jsStatusResult.errorMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsStatusResult.errorMsg);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((JsStatusResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((JsStatusResult) jsonModel, jSONObject);
    }
}
