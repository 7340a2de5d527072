/*
 * Converts a CallBackStrategyInfo's two millisecond ints and two switches between the model and a
 * JSONObject under decoded keys. toJson writes the switches only when they are true, but always
 * writes both millisecond fields. So a 0 stays explicit and is not replaced by the parse default
 * on the way back. The interface overrides cast and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CallBackStrategyJsonParser implements JsonConverter {
    public static void parseFromJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric key takes a default parsed from a decoded string with new
        // Integer, which throws NumberFormatException if that string is not an integer.
        callBackStrategyInfo.impressionCheckMs = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        callBackStrategyInfo.callBackAdvanceMs = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        // Both switches default to false when their key is absent.
        callBackStrategyInfo.serverCheckSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
        callBackStrategyInfo.rewardAdvanceSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), callBackStrategyInfo.impressionCheckMs);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), callBackStrategyInfo.callBackAdvanceMs);
        if (callBackStrategyInfo.serverCheckSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), callBackStrategyInfo.serverCheckSwitch);
        }
        if (callBackStrategyInfo.rewardAdvanceSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), callBackStrategyInfo.rewardAdvanceSwitch);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdInfo.CallBackStrategyInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.CallBackStrategyInfo) jsonModel, jsonObject);
    }
}
