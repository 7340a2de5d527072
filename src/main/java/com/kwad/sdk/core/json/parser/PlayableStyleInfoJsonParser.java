/*
 * Converts the one int field, playableOrientation, of an AdInfo.PlayableStyleInfo to and from
 * JSON. The generic overrides cast to that nested type.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayableStyleInfoJsonParser implements JsonConverter {
    public static void fromJson(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric value becomes 0, and a null source object leaves the field
        // unchanged.
        playableStyleInfo.playableOrientation = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A value of 0 is not written, and it still round-trips because fromJson restores 0 for an
        // absent key.
        if (playableStyleInfo.playableOrientation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), playableStyleInfo.playableOrientation);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException for any other model type.
        fromJson((AdInfo.PlayableStyleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.PlayableStyleInfo) jsonModel, jSONObject);
    }
}
