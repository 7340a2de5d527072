/*
 * Converts an AdMatrixInfo.RewardVideoTaskInfo to and from a JSONObject. The template id string is
 * written only when non-empty. The four int fields are always written, and when read they fall
 * back to values parsed from StringDecoder output. The JsonConverter overrides cast and delegate
 * to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardVideoTaskInfoParser implements JsonConverter {
    public static void parseFields(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject jsonObject) {
        // A null object leaves all five fields as they were.
        if (jsonObject == null) {
            return;
        }
        rewardVideoTaskInfo.templateId = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null comes back from optString as "null" and is stored as "". A missing key
        // already yields "".
        if (JSONObject.NULL.toString().equals(rewardVideoTaskInfo.templateId)) {
            rewardVideoTaskInfo.templateId = "";
        }
        // Each fallback is built with new Integer from decoded text on every call. optInt returns
        // it only when the key is absent or not numeric; otherwise the value in the object wins.
        rewardVideoTaskInfo.showTime = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        rewardVideoTaskInfo.duration = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        rewardVideoTaskInfo.taskType = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        rewardVideoTaskInfo.thresholdTime = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject toFields(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // An empty or null template id is left out. After parsing, it comes back as "", so null
        // and "" end up the same.
        String templateId = rewardVideoTaskInfo.templateId;
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoTaskInfo.templateId);
        }
        // No zero check is done here. Writing the values unconditionally keeps a 0 from being
        // replaced by the fallback when the object is parsed again.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoTaskInfo.showTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoTaskInfo.duration);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoTaskInfo.taskType);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoTaskInfo.thresholdTime);
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of any other type throws ClassCastException at this cast.
        parseFields((AdMatrixInfo.RewardVideoTaskInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toFields((AdMatrixInfo.RewardVideoTaskInfo) jsonModel, jsonObject);
    }
}
