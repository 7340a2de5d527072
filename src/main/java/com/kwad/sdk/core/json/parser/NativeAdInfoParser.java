/*
 * Converts an AdInfo.NativeAdInfo to and from JSON by handing its single nested
 * AdInfo.NativeAdShakeInfo to that model's own parseJson and to JsonUtils.putModel. The instance
 * overrides cast the generic JsonModel and forward to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdInfoParser implements JsonConverter {
    public static void fromJson(AdInfo.NativeAdInfo nativeAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A new shake model replaces the old one each time, even if the nested key is missing from
        // the input.
        nativeAdInfo.shakeInfo = new AdInfo.NativeAdShakeInfo();
        nativeAdInfo.shakeInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdInfo.NativeAdInfo nativeAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), nativeAdInfo.shakeInfo);
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdInfo.NativeAdInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.NativeAdInfo) jsonModel, jsonObject);
    }
}
