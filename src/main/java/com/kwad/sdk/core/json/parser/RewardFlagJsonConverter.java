/*
 * Converts the single enabled flag of a ToggleHandler.ToggleData model to and from JSON for the
 * JsonConverter interface.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.bridge.ToggleHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardFlagJsonConverter implements JsonConverter {
  public static void fillRewardFlag(ToggleHandler.ToggleData toggleData, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // A missing key reads as false; a null object leaves the flag as it was.
    toggleData.enabled = jSONObject.optBoolean(StringDecoder.decode(""));
  }

  public static JSONObject toRewardFlagJson(ToggleHandler.ToggleData toggleData, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // false is never written, so the key appears only for true. Reading output without the key
    // restores false.
    if (toggleData.enabled) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), toggleData.enabled);
    }
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillRewardFlag((ToggleHandler.ToggleData) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toRewardFlagJson((ToggleHandler.ToggleData) jsonModel, jSONObject);
  }
}
