/*
 * Moves the result of a JavaScript bridge call between a JsHandlerResult and a JSONObject: a
 * success flag, a message, a code and a nested JsParamsInfo. The static methods do the mapping,
 * and the JsonConverter overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsResultHandler.JsHandlerResult;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handlers.card.JsParamsInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsHandlerResultJsonConverter implements JsonConverter {
  public static void fillJsHandlerResult(JsHandlerResult jsHandlerResult, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optBoolean and optInt give false and 0 for missing keys. The message gets "" for a missing
    // key or a JSON null.
    jsHandlerResult.success = jSONObject.optBoolean(StringDecoder.decode(""));
    jsHandlerResult.message = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(jsHandlerResult.message)) {
      jsHandlerResult.message = "";
    }
    jsHandlerResult.code = jSONObject.optInt(StringDecoder.decode(""));
    // paramsInfo always becomes a new JsParamsInfo, even when the nested object is absent and
    // optJSONObject passes null to its parseJson.
    JsParamsInfo jsParamsInfo = new JsParamsInfo();
    jsHandlerResult.paramsInfo = jsParamsInfo;
    jsParamsInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
  }

  public static JSONObject toJsHandlerResultJson(JsHandlerResult jsHandlerResult, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Only true is written, since a missing key reads back as false. Likewise a code of 0 and an
    // empty message are left out.
    if (jsHandlerResult.success) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsHandlerResult.success);
    }
    if (jsHandlerResult.message != null && !jsHandlerResult.message.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsHandlerResult.message);
    }
    if (jsHandlerResult.code != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsHandlerResult.code);
    }
    JsonUtils.putModel(jSONObject, StringDecoder.decode(""), jsHandlerResult.paramsInfo);
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillJsHandlerResult((JsHandlerResult) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toJsHandlerResultJson((JsHandlerResult) jsonModel, jSONObject);
  }
}
