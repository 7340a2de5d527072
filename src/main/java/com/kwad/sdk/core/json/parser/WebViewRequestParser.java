/*
 * Converts a WebCardRequestHandler.RequestParams to and from JSON through its three string fields,
 * url, method and params. parseWebViewRequest reads each one with optString and maps a missing key
 * or JSON null to an empty string. toWebViewRequestJson writes only non-empty values, so reading
 * its output back restores the same three fields.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handlers.WebCardRequestHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewRequestParser implements JsonConverter {
    /**
     * Leaves requestParams as it was when json is null. Otherwise it overwrites all three fields,
     * and a missing key gives an empty string.
     */
    public static void parseWebViewRequest(
            WebCardRequestHandler.RequestParams requestParams, JSONObject json) {
        if (json == null) {
            return;
        }
        requestParams.url = json.optString(StringDecoder.decode("cj1r"));
        if (JSONObject.NULL.toString().equals(requestParams.url)) {
            requestParams.url = "";
        }
        requestParams.method = json.optString(StringDecoder.decode("aipzBwBc"));
        if (JSONObject.NULL.toString().equals(requestParams.method)) {
            requestParams.method = "";
        }
        requestParams.params = json.optString(StringDecoder.decode("dy51DgJL"));
        if (JSONObject.NULL.toString().equals(requestParams.params)) {
            requestParams.params = "";
        }
    }

    /**
     * Creates a JSONObject when json is null and returns the object it wrote to. A null or empty
     * field adds no key, and keys already in a passed object stay untouched.
     */
    public static JSONObject toWebViewRequestJson(WebCardRequestHandler.RequestParams requestParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (requestParams.url != null && !requestParams.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("cj1r"), requestParams.url);
        }
        if (requestParams.method != null && !requestParams.method.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode("aipzBwBc"), requestParams.method);
        }
        if (requestParams.params != null && !requestParams.params.equals("")) {
            JsonUtils.putValue(
                    json, StringDecoder.decode("dy51DgJL"), requestParams.params);
        }
        return json;
    }

    /**
     * Casts to RequestParams, so any other JsonModel type throws ClassCastException; toJson below
     * does the same.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseWebViewRequest((WebCardRequestHandler.RequestParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toWebViewRequestJson((WebCardRequestHandler.RequestParams) jsonModel, json);
    }

    public WebViewRequestParser() {
    }
}
