/*
 * Binds a ModelParams' url, title and visible flag to a JSONObject in both directions, with keys
 * from StringDecoder.decode. The JsonConverter overrides cast and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.ModelParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaPageJsonParser implements JsonConverter {
    /**
     * A null jsonObject leaves modelParams unchanged. Otherwise all three fields are reset from
     * the object.
     */
    public static void fromJson(ModelParams modelParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        modelParams.url = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(modelParams.url)) {
            modelParams.url = "";
        }
        modelParams.title = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(modelParams.title)) {
            modelParams.title = "";
        }
        // optBoolean gives false when the key is missing, and it also accepts the strings "true"
        // or "false" in any letter case.
        modelParams.visible = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    /**
     * Null or empty url and title are left out. The object passed in, or a new one when null, is
     * returned.
     */
    public static JSONObject toJson(ModelParams modelParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String url = modelParams.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), modelParams.url);
        }
        String title = modelParams.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), modelParams.title);
        }
        boolean visible = modelParams.visible;
        // Only true is written. false is what optBoolean returns for a missing key, so visible =
        // false round-trips as an absent key.
        if (visible) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), visible);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((ModelParams) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((ModelParams) jsonModel, jsonObject);
    }
}
