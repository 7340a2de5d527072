/*
 * Reads and writes the acceleration value and the shake flag of an AdInfo.NativeAdShakeInfo as two
 * flat JSON entries, taking 0 and false when a key is absent.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdShakeInfoParser implements JsonConverter {
    public static void fromJson(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A non-numeric acceleration value also reads as 0.
        nativeAdShakeInfo.acceleration = jsonObject.optInt(StringDecoder.decode(""));
        nativeAdShakeInfo.enableShake = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    /**
     * Only non-default values are written: acceleration 0 with enableShake true produces a single
     * entry, and reading that back gives acceleration 0 from optInt, matching the original.
     */
    public static JSONObject toJson(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (nativeAdShakeInfo.acceleration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), nativeAdShakeInfo.acceleration);
        }
        if (nativeAdShakeInfo.enableShake) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), nativeAdShakeInfo.enableShake);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdInfo.NativeAdShakeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.NativeAdShakeInfo) jsonModel, jsonObject);
    }
}
