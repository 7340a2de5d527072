/*
 * Maps a WebViewAction's two string fields to and from an org.json object under keys from
 * StringDecoder.decode. fromJson reads both with optString and turns absent or JSON-null values
 * into empty strings. toJson writes each field only when it is non-empty, into a supplied or new
 * object. Skipping empty strings on write matches the empty default on read, so an empty field
 * round-trips by omission.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.bridge.model.WebViewAction;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewActionJsonParser implements JsonConverter {
    /**
     * With a null json both fields keep their earlier values; otherwise both are overwritten.
     */
    public static void fromJson(WebViewAction webViewAction, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        webViewAction.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewAction.url)) {
            webViewAction.url = "";
        }
        webViewAction.packageName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewAction.packageName)) {
            webViewAction.packageName = "";
        }
    }

    public static JSONObject toJson(WebViewAction webViewAction, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String url = webViewAction.url;
        // A null url is omitted too and reads back as "".
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewAction.url);
        }
        String packageName = webViewAction.packageName;
        if (packageName != null && !packageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewAction.packageName);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((WebViewAction) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((WebViewAction) jsonModel, json);
    }
}
