/*
 * Converts the integer status of RewardStatusHandler.StatusData to and from JSON, with the
 * interface overrides casting the generic JsonModel and forwarding to the typed static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.handler.RewardStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardStatusParser implements JsonConverter {
    public static void fromJson(RewardStatusHandler.StatusData statusData, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric status reads as 0.
        statusData.status = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(RewardStatusHandler.StatusData statusData, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Status 0 is not written; since an absent key reads back as 0, a status of 0 survives the
        // round trip, while 3 is written and read as 3.
        if (statusData.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusData.status);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((RewardStatusHandler.StatusData) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((RewardStatusHandler.StatusData) jsonModel, jsonObject);
    }
}
