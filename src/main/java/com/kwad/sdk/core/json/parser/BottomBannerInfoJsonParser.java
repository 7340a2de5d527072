/*
 * Reads and writes the two int fields of a BottomBannerInfo, a size type and an ad type, against a
 * JSONObject under decoded keys. toJson omits any field whose value is 0, and parseFromJson reads
 * a missing key as 0, so both forms agree. The JsonModel overrides cast and delegate to the static
 * pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BottomBannerInfoJsonParser implements JsonConverter {
    public static void parseFromJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        bottomBannerInfo.bannerSizeType = jsonObject.optInt(StringDecoder.decode(""));
        bottomBannerInfo.bannerAdType = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jsonObject) {
        // With no target object a new one is made; otherwise the caller's object is filled and
        // that same reference is returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (bottomBannerInfo.bannerSizeType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), bottomBannerInfo.bannerSizeType);
        }
        if (bottomBannerInfo.bannerAdType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), bottomBannerInfo.bannerAdType);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdMatrixInfo.BottomBannerInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.BottomBannerInfo) jsonModel, jsonObject);
    }
}
