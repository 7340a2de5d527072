/*
 * Converts the name, version, url and hash strings of a WebViewInfo to and from a JSONObject under
 * decoded keys. parseJson stores "" for a missing key or a JSON null, toJson skips null or empty
 * strings, and the JsonConverter overrides cast a JsonModel and delegate to this static pair, so
 * values survive a round trip with null turning into "".
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.resource.config.WebViewInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewInfoConverter implements JsonConverter {
    public static void parseJson(WebViewInfo webViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString yields "" for an absent key and the text "null" for a JSON null, which the
        // check below turns into ""; a number value comes back as its text, so 2 becomes "2".
        webViewInfo.name = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewInfo.name)) {
            webViewInfo.name = "";
        }
        webViewInfo.version = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewInfo.version)) {
            webViewInfo.version = "";
        }
        webViewInfo.url = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewInfo.url)) {
            webViewInfo.url = "";
        }
        webViewInfo.hash = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewInfo.hash)) {
            webViewInfo.hash = "";
        }
    }

    /**
     * Fields are tested separately, so a model with only url and hash set yields an object with
     * just those two keys added.
     */
    public static JSONObject toJson(WebViewInfo webViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewInfo.name != null && !webViewInfo.name.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewInfo.name);
        }
        if (webViewInfo.version != null && !webViewInfo.version.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewInfo.version);
        }
        if (webViewInfo.url != null && !webViewInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewInfo.url);
        }
        if (webViewInfo.hash != null && !webViewInfo.hash.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewInfo.hash);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((WebViewInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewInfo) jsonModel, jSONObject);
    }
}
