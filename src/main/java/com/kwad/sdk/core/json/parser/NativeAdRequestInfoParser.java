/*
 * Converts a StatusInfo.NativeAdRequestInfo to and from JSON through its only field, a nested
 * StatusInfo.NativeAdStyleControl that reads itself via parseJson and is written via
 * JsonUtils.putModel. The typed static methods do the work and the interface overrides only cast
 * and forward.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdRequestInfoParser implements JsonConverter {
    public static void fromJson(StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The style control is replaced before parsing, so values from an earlier call are not
        // carried over.
        nativeAdRequestInfo.nativeAdStyleControl = new StatusInfo.NativeAdStyleControl();
        nativeAdRequestInfo.nativeAdStyleControl.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), nativeAdRequestInfo.nativeAdStyleControl);
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((StatusInfo.NativeAdRequestInfo) jsonModel, jsonObject);
    }

    /**
     * Passing a JsonModel of another type throws ClassCastException.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((StatusInfo.NativeAdRequestInfo) jsonModel, jsonObject);
    }
}
