/*
 * Converts an AdInfo.UnDownloadConf, whose only handled field is a nested
 * AdInfo.UnDownloadRegionConf, to and from JSON. fromJson builds the nested object from a
 * sub-object, toJson stores it through JsonUtils.putJsonModel, and readFields and writeFields cast
 * and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UnDownloadConfParser implements JsonConverter {
    public static void fromJson(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        if (json == null) {
            return;
        }
        // The new region conf is attached before parseJson runs. Even when the sub-object is
        // missing and optJSONObject returns null, the field therefore holds a fresh instance, not
        // null and not the previous one.
        AdInfo.UnDownloadRegionConf unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
        unDownloadConf.unDownloadRegionConf = unDownloadRegionConf;
        unDownloadRegionConf.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        JsonUtils.putJsonModel(result, StringDecoder.decode(""), unDownloadConf.unDownloadRegionConf);
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((AdInfo.UnDownloadConf) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.UnDownloadConf) jsonModel, json);
    }
}
