/*
 * Moves the skipSecond field of a SplashSkipViewModel to and from JSON, and exposes both
 * directions through JsonConverter by casting the model.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * {@link SplashSkipViewModel}
 * json converter class.
 */
public final class SplashSkipInfoParser implements JsonConverter {
  public static void fromJson(SplashSkipViewModel target, JSONObject json) {
    if (json == null) {
      return;
    }
    // A missing or non-numeric value reads as 0, which toJson then leaves out, so a missing key
    // stays missing after a round trip.
    target.skipSecond = json.optInt(StringDecoder.decode(""));
  }

  /**
   * A null jsonObject gets a fresh JSONObject; otherwise the key is added to the caller's object,
   * which is returned.
   */
  public static JSONObject toJson(SplashSkipViewModel target, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (target.skipSecond != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.skipSecond);
    }
    return jsonObject;
  }

  @Override
  public final void fromJson(JsonModel model, JSONObject jsonObject) {
    fromJson((SplashSkipViewModel) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJson((SplashSkipViewModel) model, jsonObject);
  }
}
