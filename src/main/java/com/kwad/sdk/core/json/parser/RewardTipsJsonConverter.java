/*
 * Converts the reward dialog's tip text between a RewardDialogHost.RewardTipsInfo model and JSON:
 * one integer style, a title and eight numbered tip strings. fillRewardTips reads a JSONObject
 * into the model, and toRewardTipsJson writes the non-default fields back. parseJson and toJson
 * cast the generic model and delegate to them, so a model of another type raises
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.RewardDialogHost;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardTipsJsonConverter implements JsonConverter {
  /**
   * A null object returns at once and leaves the model as it was; any other object overwrites all
   * ten fields.
   */
  public static void fillRewardTips(RewardDialogHost.RewardTipsInfo rewardTipsInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // style becomes 0 when its key is missing or cannot be read as a number.
    rewardTipsInfo.style = jSONObject.optInt(StringDecoder.decode(""));
    rewardTipsInfo.title = jSONObject.optString(StringDecoder.decode(""));
    // optString reports a JSON null as the text "null". That text is turned into "" here and for
    // each tip below, so an absent key and a null both leave "".
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.title)) {
      rewardTipsInfo.title = "";
    }
    rewardTipsInfo.tip1 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip1)) {
      rewardTipsInfo.tip1 = "";
    }
    rewardTipsInfo.tip2 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip2)) {
      rewardTipsInfo.tip2 = "";
    }
    rewardTipsInfo.tip3 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip3)) {
      rewardTipsInfo.tip3 = "";
    }
    rewardTipsInfo.tip4 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip4)) {
      rewardTipsInfo.tip4 = "";
    }
    rewardTipsInfo.tip5 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip5)) {
      rewardTipsInfo.tip5 = "";
    }
    rewardTipsInfo.tip6 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip6)) {
      rewardTipsInfo.tip6 = "";
    }
    rewardTipsInfo.tip7 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip7)) {
      rewardTipsInfo.tip7 = "";
    }
    rewardTipsInfo.tip8 = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rewardTipsInfo.tip8)) {
      rewardTipsInfo.tip8 = "";
    }
  }

  /**
   * Writes into the given object, creating one only when it is null, and returns that same object.
   */
  public static JSONObject toRewardTipsJson(RewardDialogHost.RewardTipsInfo rewardTipsInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // A style of 0 is skipped and reads back as 0, so it survives the round trip without a key.
    if (rewardTipsInfo.style != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.style);
    }
    // Null and empty strings are omitted. For example, when only tip3 holds text, no key is
    // written for the other seven tips, and reading the output back sets them to "".
    if (rewardTipsInfo.title != null && !rewardTipsInfo.title.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.title);
    }
    if (rewardTipsInfo.tip1 != null && !rewardTipsInfo.tip1.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip1);
    }
    if (rewardTipsInfo.tip2 != null && !rewardTipsInfo.tip2.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip2);
    }
    if (rewardTipsInfo.tip3 != null && !rewardTipsInfo.tip3.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip3);
    }
    if (rewardTipsInfo.tip4 != null && !rewardTipsInfo.tip4.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip4);
    }
    if (rewardTipsInfo.tip5 != null && !rewardTipsInfo.tip5.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip5);
    }
    if (rewardTipsInfo.tip6 != null && !rewardTipsInfo.tip6.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip6);
    }
    if (rewardTipsInfo.tip7 != null && !rewardTipsInfo.tip7.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip7);
    }
    if (rewardTipsInfo.tip8 != null && !rewardTipsInfo.tip8.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rewardTipsInfo.tip8);
    }
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillRewardTips((RewardDialogHost.RewardTipsInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toRewardTipsJson((RewardDialogHost.RewardTipsInfo) jsonModel, jSONObject);
  }
}
