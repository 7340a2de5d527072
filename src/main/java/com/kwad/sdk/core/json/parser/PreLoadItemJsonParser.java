/*
 * Serializes a SplashPreloadManager.PreLoadItem's cache time, expiry time and preload id to and
 * from a JSONObject, using keys from StringDecoder. On write, zero times and empty ids are left
 * out; on read they come back as 0 or an empty string. The JsonConverter overrides cast the model
 * and forward it to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PreLoadItemJsonParser implements JsonConverter {
    public static void fromJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both times are longs that default to 0 when missing, and no unit conversion is applied
        // here.
        preLoadItem.cacheTime = jSONObject.optLong(StringDecoder.decode(""));
        preLoadItem.expiredTime = jSONObject.optLong(StringDecoder.decode(""));
        preLoadItem.preloadId = jSONObject.optString(StringDecoder.decode(""));
        // Text produced from a JSON null is reset to an empty id.
        if (JSONObject.NULL.toString().equals(preLoadItem.preloadId)) {
            preLoadItem.preloadId = "";
        }
    }

    public static JSONObject toJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        // A supplied target is filled and returned, while a null target gets a new object.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (preLoadItem.cacheTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), preLoadItem.expiredTime);
        }
        if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), preLoadItem.preloadId);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }
}
