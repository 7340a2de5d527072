/*
 * Reads and writes the single playableExtraData string of a PlayableExtraData model under a key
 * from StringDecoder. The JsonConverter overrides cast the model and forward it to the static
 * pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableExtraData;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayableExtraDataJsonParser implements JsonConverter {
    public static void fromJson(PlayableExtraData playableExtraData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing key gives an empty string, and the text of JSON null is also turned into an
        // empty string below.
        playableExtraData.playableExtraData = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(playableExtraData.playableExtraData)) {
            playableExtraData.playableExtraData = "";
        }
    }

    public static JSONObject toJson(PlayableExtraData playableExtraData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty values are left out, so reading the result back yields an empty string.
        if (playableExtraData.playableExtraData != null && !playableExtraData.playableExtraData.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), playableExtraData.playableExtraData);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException when given any other JsonModel.
        fromJson((PlayableExtraData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((PlayableExtraData) jsonModel, jSONObject);
    }
}
