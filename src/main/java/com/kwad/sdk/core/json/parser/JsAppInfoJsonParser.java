/*
 * Converts the single packageName string of an OpenAppHandler.JsAppInfo to and from a JSONObject.
 * parseJson and toJson cast the model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.OpenAppHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsAppInfoJsonParser implements JsonConverter {
    public static void parseFields(OpenAppHandler.JsAppInfo jsAppInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives "" and the text "null" is mapped to "", so packageName is non-null
        // after parsing a non-null object.
        jsAppInfo.packageName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.packageName)) {
            jsAppInfo.packageName = "";
        }
    }

    public static JSONObject writeFields(OpenAppHandler.JsAppInfo jsAppInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty names are left out; either one reads back as "", so a written object and
        // its parse agree.
        if (jsAppInfo.packageName != null && !jsAppInfo.packageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), jsAppInfo.packageName);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((OpenAppHandler.JsAppInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((OpenAppHandler.JsAppInfo) jsonModel, json);
    }
}
