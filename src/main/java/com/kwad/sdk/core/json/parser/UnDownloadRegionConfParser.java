/*
 * Maps the three int type fields of an AdInfo.UnDownloadRegionConf to and from a JSONObject.
 * fromJson sets each field from optInt, so missing keys give 0, and toJson writes only the
 * non-zero fields into the supplied object or a new one. readFields and writeFields cast the
 * JsonModel and call these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UnDownloadRegionConfParser implements JsonConverter {
    /**
     * A null json returns before any field is touched, so earlier values remain; otherwise all
     * three fields are overwritten, by 0 for any absent key.
     */
    public static void fromJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        if (json == null) {
            return;
        }
        unDownloadRegionConf.materialJumpType = json.optInt(StringDecoder.decode(""));
        unDownloadRegionConf.actionBarType = json.optInt(StringDecoder.decode(""));
        unDownloadRegionConf.describeBarType = json.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        int materialJumpType = unDownloadRegionConf.materialJumpType;
        // For example, materialJumpType 0, actionBarType 2 and describeBarType 0 produce an object
        // with only the actionBarType key, and fromJson reads that back as the same three values.
        if (materialJumpType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), materialJumpType);
        }
        int actionBarType = unDownloadRegionConf.actionBarType;
        if (actionBarType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), actionBarType);
        }
        int describeBarType = unDownloadRegionConf.describeBarType;
        if (describeBarType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), describeBarType);
        }
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((AdInfo.UnDownloadRegionConf) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.UnDownloadRegionConf) jsonModel, json);
    }
}
