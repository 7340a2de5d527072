/*
 * Converts the status, error code and error message of a TkResultHandler.TkResultInfo between JSON
 * and the object, with JsonConverter methods that cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.handler.TkResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkResultInfoParser implements JsonConverter {
  public static void fromJson(TkResultHandler.TkResultInfo target, JSONObject json) {
    if (json == null) {
      return;
    }
    // status and errorCode read as 0 when missing or not numeric.
    target.status = json.optInt(StringDecoder.decode(""));
    target.errorCode = json.optInt(StringDecoder.decode(""));
    target.errorMsg = json.optString(StringDecoder.decode(""));
    // optString renders a JSON null as text; this resets that text, and a real string of the same
    // spelling, to empty.
    if (JSONObject.NULL.toString().equals(target.errorMsg)) {
      target.errorMsg = "";
    }
  }

  public static JSONObject toJson(TkResultHandler.TkResultInfo target, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zero codes and a null or empty errorMsg are left out, so status 0, errorCode 0 and no
    // message add no keys, and the returned object is the caller's unchanged or a new empty one.
    if (target.status != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.status);
    }
    if (target.errorCode != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.errorCode);
    }
    if (target.errorMsg != null && !target.errorMsg.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.errorMsg);
    }
    return jsonObject;
  }

  @Override
  public final void fromJson(JsonModel model, JSONObject jsonObject) {
    fromJson((TkResultHandler.TkResultInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJson((TkResultHandler.TkResultInfo) model, jsonObject);
  }
}
