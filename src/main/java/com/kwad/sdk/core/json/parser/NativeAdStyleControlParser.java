/*
 * Converts the single enableShake flag of StatusInfo.NativeAdStyleControl to and from JSON, with
 * the instance overrides casting the generic model and forwarding to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdStyleControlParser implements JsonConverter {
    public static void fromJson(StatusInfo.NativeAdStyleControl nativeAdStyleControl, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // An absent key reads as false, and a null input object leaves the flag as it was.
        nativeAdStyleControl.enableShake = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(StatusInfo.NativeAdStyleControl nativeAdStyleControl, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A false flag is not written at all; since reading an absent key yields false, the round
        // trip still keeps the value.
        if (nativeAdStyleControl.enableShake) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), nativeAdStyleControl.enableShake);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((StatusInfo.NativeAdStyleControl) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((StatusInfo.NativeAdStyleControl) jsonModel, jsonObject);
    }
}
