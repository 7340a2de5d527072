/*
 * Reads and writes an AdMatrixInfo.RewardVideoInteractInfo, including a nested StyleInfo, under
 * keys from StringDecoder.decode. Unlike the zero-skipping fields, five int fields take explicit
 * fallbacks when read and are always written. Two string fields and one int are written only when
 * set. The string fields also get JSON null turned into "". The nested styleInfo is rebuilt on
 * every parse and serialized through JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardVideoInteractInfoParser implements JsonConverter {
    public static void parseFields(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject jsonObject) {
        // A null object keeps the existing values, including the current styleInfo instance.
        if (jsonObject == null) {
            return;
        }
        rewardVideoInteractInfo.templateId = jsonObject.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null". Mapping it to "" lets toFields treat
        // it as unset.
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.templateId)) {
            rewardVideoInteractInfo.templateId = "";
        }
        // The fallback text is parsed with new Integer on every call, before optInt runs, even
        // when the key is present. The parsed value is used only when the key is missing or not
        // numeric.
        rewardVideoInteractInfo.showTime = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        rewardVideoInteractInfo.duration = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        rewardVideoInteractInfo.rewardTime = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        rewardVideoInteractInfo.intervalShow = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        rewardVideoInteractInfo.dayMaxLimit = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        // Unlike the five fields above, style has no explicit fallback, so a missing key reads as
        // 0.
        rewardVideoInteractInfo.style = jsonObject.optInt(StringDecoder.decode(""));
        rewardVideoInteractInfo.successfulMsg = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.successfulMsg)) {
            rewardVideoInteractInfo.successfulMsg = "";
        }
        rewardVideoInteractInfo.errorMsg = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.errorMsg)) {
            rewardVideoInteractInfo.errorMsg = "";
        }
        // A new StyleInfo replaces any previous one each time, even when the nested object is
        // absent. In that case optJSONObject passes null and StyleInfo.parseJson decides the
        // result.
        rewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
        rewardVideoInteractInfo.styleInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toFields(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The template id is emitted only when it is non-null and non-empty. After a null field is
        // round-tripped, it becomes "".
        String templateId = rewardVideoInteractInfo.templateId;
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.templateId);
        }
        // These five fields are written unconditionally, so a stored 0 survives a round trip. If
        // they were skipped, parseFields would substitute the decoded fallback for the missing
        // key.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.showTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.duration);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.rewardTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.intervalShow);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.dayMaxLimit);
        // style uses the zero-skip rule, which is lossless because its read default is also 0.
        if (rewardVideoInteractInfo.style != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.style);
        }
        String successfulMsg = rewardVideoInteractInfo.successfulMsg;
        if (successfulMsg != null && !successfulMsg.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.successfulMsg);
        }
        String errorMsg = rewardVideoInteractInfo.errorMsg;
        if (errorMsg != null && !errorMsg.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.errorMsg);
        }
        // The nested model is written under its own key. What happens when styleInfo is null is
        // decided inside JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), rewardVideoInteractInfo.styleInfo);
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Only a RewardVideoInteractInfo passes this cast. Any other model type throws
        // ClassCastException.
        parseFields((AdMatrixInfo.RewardVideoInteractInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toFields((AdMatrixInfo.RewardVideoInteractInfo) jsonModel, jsonObject);
    }
}
