/*
 * Reads and writes a FeedPageInfo.MaterialInfo, made of an int type, a URL string and a long
 * creative id, as a JSONObject under keys from StringDecoder.decode. Zero numbers and empty
 * strings are left out on write, and reading an absent key gives back 0 or an empty string, so
 * default values come back unchanged after a write and a read.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedPageInfoJsonConverter implements JsonConverter {
    public static void parseFromJson(FeedPageInfo.MaterialInfo materialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt and optLong return 0 when the key is absent or its value cannot be coerced to a
        // number, so a malformed value reads as 0 rather than throwing.
        materialInfo.materialType = jSONObject.optInt(StringDecoder.decode(""));
        materialInfo.materialUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(materialInfo.materialUrl)) {
            materialInfo.materialUrl = "";
        }
        materialInfo.creativeId = jSONObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject toJson(FeedPageInfo.MaterialInfo materialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero value is left out; for example creativeId 0 produces no key, and parseFromJson
        // later reads it back as 0.
        if (materialInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialInfo.materialType);
        }
        String str = materialInfo.materialUrl;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialInfo.materialUrl);
        }
        if (materialInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialInfo.creativeId);
        }
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((FeedPageInfo.MaterialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((FeedPageInfo.MaterialInfo) jsonModel, jSONObject);
    }
}
