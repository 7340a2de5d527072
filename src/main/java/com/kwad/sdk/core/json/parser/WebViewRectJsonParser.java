/*
 * Converts a WebViewRect's double x and y and its int width and height to and from a JSONObject
 * under decoded keys. toJson writes each field only when it is non-zero. The JsonModel overrides
 * cast and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handlers.card.WebViewRect;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewRectJsonParser implements JsonConverter {
    public static void parseFromJson(WebViewRect webViewRect, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Unlike optInt, optDouble yields NaN, not 0, for a missing or non-numeric key. So an x or
        // y that toJson left out because it was 0 is read back as NaN.
        webViewRect.x = jsonObject.optDouble(StringDecoder.decode(""));
        webViewRect.y = jsonObject.optDouble(StringDecoder.decode(""));
        // Width and height use optInt, so a fractional value such as 12.7 is truncated to 12.
        webViewRect.width = jsonObject.optInt(StringDecoder.decode(""));
        webViewRect.height = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(WebViewRect webViewRect, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (webViewRect.x != 0.0d) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewRect.x);
        }
        if (webViewRect.y != 0.0d) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewRect.y);
        }
        if (webViewRect.width != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewRect.width);
        }
        if (webViewRect.height != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewRect.height);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((WebViewRect) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebViewRect) jsonModel, jsonObject);
    }
}
