/*
 * Maps the scene integer of a TachikomaSceneInfo to and from a JSONObject under a key from
 * StringDecoder.decode. The JsonConverter overrides cast the model and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.scene.TachikomaSceneInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaSceneJsonParser implements JsonConverter {
    public static void fromJson(TachikomaSceneInfo tachikomaSceneInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric value reads as 0; a null object leaves scene unchanged.
        tachikomaSceneInfo.scene = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(TachikomaSceneInfo tachikomaSceneInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Scene 0 is not written, so a round trip restores it as the 0 that fromJson reads for an
        // absent key.
        if (tachikomaSceneInfo.scene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), tachikomaSceneInfo.scene);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((TachikomaSceneInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((TachikomaSceneInfo) jsonModel, jSONObject);
    }
}
