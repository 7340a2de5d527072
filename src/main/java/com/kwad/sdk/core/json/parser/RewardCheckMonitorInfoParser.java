/*
 * Converts a RewardCheckMonitorInfo to and from a JSONObject, one field at a time, using keys
 * produced at run time by StringDecoder.decode. parseFields reads seven numeric fields with optInt
 * or optLong. toFields writes them back and leaves out any field that is zero. The JsonConverter
 * overrides cast the generic JsonModel and hand it to these two static methods. A zero field that
 * toFields skips still round-trips correctly, because parseFields reads a missing key back as 0.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardCheckMonitorInfoParser implements JsonConverter {
    public static void parseFields(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jsonObject) {
        // A null object leaves the model untouched. With a non-null object, every field is
        // overwritten, so a key that is missing or not numeric resets its field to 0 instead of
        // keeping the earlier value.
        if (jsonObject == null) {
            return;
        }
        rewardCheckMonitorInfo.checkType = jsonObject.optInt(StringDecoder.decode(""));
        rewardCheckMonitorInfo.requestStatus = jsonObject.optInt(StringDecoder.decode(""));
        rewardCheckMonitorInfo.code = jsonObject.optInt(StringDecoder.decode(""));
        rewardCheckMonitorInfo.creativeId = jsonObject.optLong(StringDecoder.decode(""));
        rewardCheckMonitorInfo.dataLoadInterval = jsonObject.optLong(StringDecoder.decode(""));
        rewardCheckMonitorInfo.posId = jsonObject.optLong(StringDecoder.decode(""));
        rewardCheckMonitorInfo.enviType = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toFields(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jsonObject) {
        // When the caller supplies an object, the fields are added to that same instance and it is
        // returned. Otherwise a new object is created.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero marks a field to be skipped. If a reused target already holds this key from an
        // earlier call, that old value stays in place when the field is now 0, because nothing is
        // ever removed.
        if (rewardCheckMonitorInfo.checkType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCheckMonitorInfo.checkType);
        }
        if (rewardCheckMonitorInfo.requestStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCheckMonitorInfo.requestStatus);
        }
        if (rewardCheckMonitorInfo.code != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCheckMonitorInfo.code);
        }
        if (rewardCheckMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCheckMonitorInfo.creativeId);
        }
        if (rewardCheckMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCheckMonitorInfo.dataLoadInterval);
        }
        if (rewardCheckMonitorInfo.posId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCheckMonitorInfo.posId);
        }
        if (rewardCheckMonitorInfo.enviType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCheckMonitorInfo.enviType);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast is the only type check, so any other model type throws ClassCastException. A
        // null model reaches parseFields and fails there on the first field assignment.
        parseFields((RewardCheckMonitorInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toFields((RewardCheckMonitorInfo) jsonModel, jsonObject);
    }
}
