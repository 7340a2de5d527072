/*
 * Copies the int value and boolean flag of a TkBridgeInfo to and from JSON, with JsonConverter
 * methods that cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkBridgeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkBridgeInfoParser implements JsonConverter {
  public static void fromJson(TkBridgeInfo target, JSONObject json) {
    if (json == null) {
      return;
    }
    // Missing keys give 0 and false, the same values toJson skips, so a round trip keeps both keys
    // absent.
    target.value = json.optInt(StringDecoder.decode(""));
    target.flag = json.optBoolean(StringDecoder.decode(""));
  }

  public static JSONObject toJson(TkBridgeInfo target, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (target.value != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.value);
    }
    // flag is written only when true, so false and absent read back alike.
    if (target.flag) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.flag);
    }
    return jsonObject;
  }

  @Override
  public final void fromJson(JsonModel model, JSONObject jsonObject) {
    fromJson((TkBridgeInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJson((TkBridgeInfo) model, jsonObject);
  }
}
