/*
 * Converts a JsParamsInfo, made of an error code, a message and a nested WebViewRect, to and from
 * a JSONObject. The two scalar fields are read with opt defaults and written only when
 * non-default, while the rect is handed to WebViewRect's own parseJson on read and to
 * JsonUtils.putModel on write.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handlers.card.JsParamsInfo;
import com.kwad.sdk.core.webview.handlers.card.WebViewRect;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewLoadInfoJsonConverter implements JsonConverter {
    public static void parseFromJson(JsParamsInfo jsParamsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        jsParamsInfo.errorCode = jSONObject.optInt(StringDecoder.decode(""));
        jsParamsInfo.message = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsParamsInfo.message)) {
            jsParamsInfo.message = "";
        }
        // A fresh WebViewRect replaces any existing rect on every parse of a non-null object, even
        // when the input has no rect key.
        WebViewRect webViewRect = new WebViewRect();
        jsParamsInfo.rect = webViewRect;
        // optJSONObject gives null when the key is absent or its value is not an object; how
        // parseJson handles that is up to WebViewRect.
        webViewRect.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(JsParamsInfo jsParamsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (jsParamsInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsParamsInfo.errorCode);
        }
        String str = jsParamsInfo.message;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsParamsInfo.message);
        }
        // Unlike the scalar fields, the rect goes to putModel with no check here, so its null or
        // empty handling is left to JsonUtils.
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), jsParamsInfo.rect);
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((JsParamsInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((JsParamsInfo) jsonModel, jSONObject);
    }
}
