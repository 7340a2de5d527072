/*
 * Maps a LocalSplashInfo model's show timestamp and show count to and from a JSONObject, with keys
 * from StringDecoder.decode. The JsonConverter calls cast to LocalSplashInfo and forward to the
 * static methods, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.splashscreen.local.LocalSplashInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LocalSplashInfoParser implements JsonConverter {
    public static void parseLocalSplashInfo(LocalSplashInfo localSplashInfo, JSONObject jSONObject) {
        // A null object leaves the model untouched rather than resetting it, while absent keys
        // read as 0.
        if (jSONObject == null) {
            return;
        }
        localSplashInfo.showTimestamp = jSONObject.optLong(StringDecoder.decode(""));
        localSplashInfo.showCount = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toLocalSplashInfoJson(LocalSplashInfo localSplashInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are skipped, and the 0 default on read turns them back into the same value.
        if (localSplashInfo.showTimestamp != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), localSplashInfo.showTimestamp);
        }
        if (localSplashInfo.showCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), localSplashInfo.showCount);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseLocalSplashInfo((LocalSplashInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toLocalSplashInfoJson((LocalSplashInfo) jsonModel, jSONObject);
    }
}
