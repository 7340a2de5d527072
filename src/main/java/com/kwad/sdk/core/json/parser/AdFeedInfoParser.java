/*
 * Reads and writes an AdFeedInfo's video sound type and video autoplay type as JSON ints. The
 * JsonConverter overrides cast a generic model and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class AdFeedInfoParser implements com.kwad.sdk.core.JsonConverter {
    public static void parseJson(AdInfo.AdFeedInfo adFeedInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key.
        adFeedInfo.videoSoundType = jSONObject.optInt(StringDecoder.decode(""));
        adFeedInfo.videoAutoPlayType = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.AdFeedInfo adFeedInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are left out on write. Because parseJson reads a missing key as 0, a round
        // trip still restores them: a sound type of 0 writes nothing and reads back as 0.
        if (adFeedInfo.videoSoundType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adFeedInfo.videoSoundType);
        }
        if (adFeedInfo.videoAutoPlayType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adFeedInfo.videoAutoPlayType);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdInfo.AdFeedInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdFeedInfo) jsonModel, jSONObject);
    }
}
