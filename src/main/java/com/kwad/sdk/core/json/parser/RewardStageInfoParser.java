/*
 * Converts RewardStageInfo, which holds a long and an int, to and from a JSONObject under keys
 * decoded by StringDecoder. parseFields fills the model, and toFields writes only the fields that
 * are non-zero.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.stage.RewardStageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardStageInfoParser implements JsonConverter {
    public static void parseFields(RewardStageInfo rewardStageInfo, JSONObject jsonObject) {
        // When the object is non-null, both fields are overwritten, and a missing or non-numeric
        // key sets its field to 0.
        if (jsonObject == null) {
            return;
        }
        rewardStageInfo.duration = jsonObject.optLong(StringDecoder.decode(""));
        rewardStageInfo.stage = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toFields(RewardStageInfo rewardStageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Omitting zeros keeps the output minimal without loss. For example, stage 2 with duration
        // 0 writes one key and parses back to the same pair.
        if (rewardStageInfo.duration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardStageInfo.duration);
        }
        if (rewardStageInfo.stage != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardStageInfo.stage);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException for any other model type.
        parseFields((RewardStageInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toFields((RewardStageInfo) jsonModel, jsonObject);
    }
}
