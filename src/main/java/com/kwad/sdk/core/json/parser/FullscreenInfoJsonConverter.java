/*
 * Maps a FullscreenInfo's long duration and int type to and from a JSONObject, writing only
 * non-zero values and reading absent ones as 0; the readJson and writeJson overrides cast the
 * JsonModel and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.fullscreen.model.FullscreenInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullscreenInfoJsonConverter implements JsonConverter {
    public static void parseFromJson(FullscreenInfo fullscreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A null object leaves both fields untouched; otherwise both are replaced, so a key
        // missing from the input resets that field to 0.
        fullscreenInfo.duration = jSONObject.optLong(StringDecoder.decode(""));
        fullscreenInfo.type = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(FullscreenInfo fullscreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is skipped, which loses nothing because the reader turns a missing key back into 0.
        if (fullscreenInfo.duration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), fullscreenInfo.duration);
        }
        if (fullscreenInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), fullscreenInfo.type);
        }
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((FullscreenInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((FullscreenInfo) jsonModel, jSONObject);
    }
}
