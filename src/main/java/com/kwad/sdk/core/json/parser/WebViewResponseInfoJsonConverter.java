/*
 * Maps a ResourceInfo, made of an int status, a content encoding, a MIME type, a URL and a nested
 * WebViewInfo, to and from a JSONObject. parseFromJson fills the scalar fields with opt defaults,
 * clears strings read as "null", and builds a new WebViewInfo from the nested object; toJson
 * writes non-default scalars and hands the nested model to JsonUtils.putModel. The JsonConverter
 * overrides cast the JsonModel to ResourceInfo and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.resource.model.ResourceInfo;
import com.kwad.sdk.core.webview.resource.model.WebViewInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewResponseInfoJsonConverter implements JsonConverter {
    public static void parseFromJson(ResourceInfo resourceInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // status reads as 0 when absent, and toJson leaves a 0 status out.
        resourceInfo.status = jSONObject.optInt(StringDecoder.decode(""));
        resourceInfo.contentEncoding = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(resourceInfo.contentEncoding)) {
            resourceInfo.contentEncoding = "";
        }
        resourceInfo.mimeType = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(resourceInfo.mimeType)) {
            resourceInfo.mimeType = "";
        }
        resourceInfo.url = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(resourceInfo.url)) {
            resourceInfo.url = "";
        }
        // The new nested model is attached before it is parsed, so for any non-null input
        // resourceInfo.webViewInfo points to it whatever the nested key holds.
        WebViewInfo webViewInfo = new WebViewInfo();
        resourceInfo.webViewInfo = webViewInfo;
        // A missing or non-object value passes null to parseJson, and its effect is decided by
        // WebViewInfo.
        webViewInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(ResourceInfo resourceInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (resourceInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), resourceInfo.status);
        }
        String str = resourceInfo.contentEncoding;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), resourceInfo.contentEncoding);
        }
        String str2 = resourceInfo.mimeType;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), resourceInfo.mimeType);
        }
        String str3 = resourceInfo.url;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), resourceInfo.url);
        }
        // The nested model is written with no null or empty check here; JsonUtils.putModel decides
        // what is stored under this key.
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), resourceInfo.webViewInfo);
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A null JSONObject leaves the ResourceInfo unchanged, including its existing webViewInfo.
        parseFromJson((ResourceInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((ResourceInfo) jsonModel, jSONObject);
    }
}
