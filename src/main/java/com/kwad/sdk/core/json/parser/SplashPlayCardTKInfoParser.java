/*
 * Converts the single tkTimeout field of a SplashPlayCardTKInfo between JSON and the object, with
 * JsonConverter methods that cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * {@link com.kwad.sdk.core.response.model.AdMatrixInfo.SplashPlayCardTKInfo}
 * json converter class.
 */
public final class SplashPlayCardTKInfoParser implements JsonConverter {
  public static void fromJson(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashPlayCardTKInfo target, JSONObject json) {
    if (json == null) {
      return;
    }
    // When the key is missing or not numeric, the fallback is an int parsed from a decoded string
    // through the Integer constructor, not 0 as in the sibling readers.
    target.tkTimeout = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
  }

  public static JSONObject toJson(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashPlayCardTKInfo target, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // tkTimeout is written even when 0, so unlike the other converters this key is always present
    // in the output.
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.tkTimeout);
    return jsonObject;
  }

  @Override
  public final void fromJson(JsonModel model, JSONObject jsonObject) {
    fromJson((com.kwad.sdk.core.response.model.AdMatrixInfo.SplashPlayCardTKInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJson((com.kwad.sdk.core.response.model.AdMatrixInfo.SplashPlayCardTKInfo) model, jsonObject);
  }
}
