/*
 * Maps the two fields of RewardDialogInfo, a long read with optLong and an int read with optInt,
 * to and from a JSONObject under keys from StringDecoder.decode. The JsonConverter overrides cast
 * the model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.dialog.RewardDialogInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardDialogInfoParser implements JsonConverter {
    public static void parseFields(RewardDialogInfo rewardDialogInfo, JSONObject jsonObject) {
        // A null object is a no-op. A present object resets both fields, and a missing key gives
        // 0.
        if (jsonObject == null) {
            return;
        }
        rewardDialogInfo.duration = jsonObject.optLong(StringDecoder.decode(""));
        rewardDialogInfo.dialogType = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toFields(RewardDialogInfo rewardDialogInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A zero value is never written. No information is lost, because parseFields reads the
        // absent key back as 0.
        if (rewardDialogInfo.duration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardDialogInfo.duration);
        }
        if (rewardDialogInfo.dialogType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardDialogInfo.dialogType);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((RewardDialogInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toFields((RewardDialogInfo) jsonModel, jsonObject);
    }
}
