/*
 * Converts JsHandler.JsHandlerParams, which holds three string values, to and from a JSONObject
 * whose keys come from StringDecoder.decode. parseJson copies each string and maps the text of
 * JSONObject.NULL to an empty string. toJson writes back only the non-null, non-empty values, so
 * an empty value and a missing key are treated alike. The instance overrides cast the generic
 * JsonModel so the class works as a JsonConverter.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerParamsJsonParser implements JsonConverter {
    /**
     * Returns early on a null jsonObject, leaving the three values as they were.
     */
    public static void parseJson(JsHandler.JsHandlerParams jsHandlerParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString returns an empty string for a missing key and the text of JSONObject.NULL for
        // a JSON null. The check turns the latter into an empty string as well, and a real string
        // with that text is cleared too.
        jsHandlerParams.primaryValue = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsHandlerParams.primaryValue)) {
            jsHandlerParams.primaryValue = "";
        }

        jsHandlerParams.secondaryValue = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsHandlerParams.secondaryValue)) {
            jsHandlerParams.secondaryValue = "";
        }

        jsHandlerParams.extraValue = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsHandlerParams.extraValue)) {
            jsHandlerParams.extraValue = "";
        }
    }

    public static JSONObject toJson(JsHandler.JsHandlerParams jsHandlerParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String primaryValue = jsHandlerParams.primaryValue;
        // Because null and empty strings are skipped, a null value becomes an empty string once it
        // is written and parsed again.
        if (primaryValue != null && !primaryValue.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), jsHandlerParams.primaryValue);
        }
        String secondaryValue = jsHandlerParams.secondaryValue;
        if (secondaryValue != null && !secondaryValue.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), jsHandlerParams.secondaryValue);
        }
        String extraValue = jsHandlerParams.extraValue;
        if (extraValue != null && !extraValue.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), jsHandlerParams.extraValue);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException if jsonModel is not a JsHandler.JsHandlerParams.
        parseJson((JsHandler.JsHandlerParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((JsHandler.JsHandlerParams) jsonModel, jsonObject);
    }
}
