/*
 * Converts a WebViewParams' url, title and params strings to and from a JSONObject, using keys
 * from StringDecoder.decode. All three fields are strings, so fromJson normalizes each to non-null
 * text and toJson writes only the non-empty ones. The overrides cast a JsonModel and forward to
 * these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.model.WebViewParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewParamsJsonParser implements JsonConverter {
    /**
     * With a null jsonObject the model keeps its values. Otherwise a missing key sets the field to
     * "".
     */
    public static void fromJson(WebViewParams webViewParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        webViewParams.url = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewParams.url)) {
            webViewParams.url = "";
        }
        webViewParams.title = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewParams.title)) {
            webViewParams.title = "";
        }
        // params is held as plain text. optString returns a nested JSON value's string form rather
        // than failing.
        webViewParams.params = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewParams.params)) {
            webViewParams.params = "";
        }
    }

    /**
     * A WebViewParams with url "a", title "" and params null yields an object with only the url
     * key.
     */
    public static JSONObject toJson(WebViewParams webViewParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String url = webViewParams.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewParams.url);
        }
        String title = webViewParams.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewParams.title);
        }
        String params = webViewParams.params;
        if (params != null && !params.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewParams.params);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((WebViewParams) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebViewParams) jsonModel, jsonObject);
    }
}
