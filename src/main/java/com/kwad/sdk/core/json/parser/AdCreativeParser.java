/*
 * Copies the creative id and ad style of an AdCreativeInfo between the object and a JSONObject in
 * both directions. The JsonConverter overrides cast a generic JsonModel and hand it to the typed
 * static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import org.json.JSONObject;

public final class AdCreativeParser implements com.kwad.sdk.core.JsonConverter {
    public static void parseJson(com.kwad.components.core.webview.jshandler.AdCreativeHandler.AdCreativeInfo adCreativeInfo, JSONObject jSONObject) {
        // A null source leaves every field of the model as it was instead of resetting it.
        if (jSONObject == null) {
            return;
        }
        // When a key is missing, optLong and optInt fall back to a number parsed from decoded text
        // on every call, not to zero.
        adCreativeInfo.creativeId = jSONObject.optLong(StringDecoder.decode(""), Long.valueOf(StringDecoder.decode("")).longValue());
        adCreativeInfo.adStyle = jSONObject.optInt(StringDecoder.decode(""), Integer.valueOf(StringDecoder.decode("")).intValue());
    }

    public static JSONObject toJson(com.kwad.components.core.webview.jshandler.AdCreativeHandler.AdCreativeInfo adCreativeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both fields are written even when zero, so a round trip keeps the stored value rather
        // than the parse fallback.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adCreativeInfo.creativeId);
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adCreativeInfo.adStyle);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model is of another type.
        parseJson((com.kwad.components.core.webview.jshandler.AdCreativeHandler.AdCreativeInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.jshandler.AdCreativeHandler.AdCreativeInfo) jsonModel, jSONObject);
    }
}
