/*
 * Converts the page title, URL, flag and content of a WebViewJsParams to and from a JSONObject,
 * with every key decoded by StringDecoder. The static fromJson updates the params in place, and
 * the static toJson fills a given or new object. The overrides let generic JsonConverter code call
 * them by casting the model.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.params.WebViewJsParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewParamsJsonParser2 implements JsonConverter {
    /**
     * Strings missing from the object read as empty and pageFlag reads as 0. A null object leaves
     * all four fields untouched.
     */
    public static void fromJson(WebViewJsParams webViewJsParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewJsParams.pageTitle = jSONObject.optString(StringDecoder.decode(""));
        // The text "null" that optString returns for a JSON null value is cleared to an empty
        // string, so callers never see a literal "null" title.
        if (JSONObject.NULL.toString().equals(webViewJsParams.pageTitle)) {
            webViewJsParams.pageTitle = "";
        }
        webViewJsParams.pageUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewJsParams.pageUrl)) {
            webViewJsParams.pageUrl = "";
        }
        webViewJsParams.pageFlag = jSONObject.optInt(StringDecoder.decode(""));
        webViewJsParams.pageContent = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewJsParams.pageContent)) {
            webViewJsParams.pageContent = "";
        }
    }

    /**
     * Only non-empty strings and a non-zero pageFlag are written. For example, pageFlag 0 with an
     * empty title gives an object holding just the URL and content keys, if those are set.
     */
    public static JSONObject toJson(WebViewJsParams webViewJsParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewJsParams.pageTitle != null && !webViewJsParams.pageTitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewJsParams.pageTitle);
        }
        if (webViewJsParams.pageUrl != null && !webViewJsParams.pageUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewJsParams.pageUrl);
        }
        if (webViewJsParams.pageFlag != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewJsParams.pageFlag);
        }
        if (webViewJsParams.pageContent != null && !webViewJsParams.pageContent.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewJsParams.pageContent);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException unless the model is a WebViewJsParams.
        fromJson((WebViewJsParams) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewJsParams) jsonModel, jSONObject);
    }
}
