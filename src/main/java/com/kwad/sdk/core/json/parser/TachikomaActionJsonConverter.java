/*
 * Converts a TachikomaActionInfo, holding a name, two integer fields and a data string, to and
 * from a JSONObject for the JsonConverter interface. The overrides cast the model and call the
 * static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaActionInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaActionJsonConverter implements JsonConverter {
  public static void fillTachikomaAction(TachikomaActionInfo tachikomaActionInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // Once a non-null object is given, every field is overwritten. Strings default to "", and the
    // text "null" that optString returns for a JSON null is mapped to "". The integers default to
    // 0.
    tachikomaActionInfo.name = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(tachikomaActionInfo.name)) {
      tachikomaActionInfo.name = "";
    }
    tachikomaActionInfo.actionType = jSONObject.optInt(StringDecoder.decode(""));
    tachikomaActionInfo.actionFlag = jSONObject.optInt(StringDecoder.decode(""));
    // data is stored as plain text; any structure inside it is not parsed here.
    tachikomaActionInfo.data = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(tachikomaActionInfo.data)) {
      tachikomaActionInfo.data = "";
    }
  }

  public static JSONObject toTachikomaActionJson(TachikomaActionInfo tachikomaActionInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Each field is written only when it differs from the value the reader restores for a missing
    // key. An all-default model therefore produces an empty object, or adds nothing to a given
    // one.
    if (tachikomaActionInfo.name != null && !tachikomaActionInfo.name.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), tachikomaActionInfo.name);
    }
    if (tachikomaActionInfo.actionType != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), tachikomaActionInfo.actionType);
    }
    if (tachikomaActionInfo.actionFlag != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), tachikomaActionInfo.actionFlag);
    }
    if (tachikomaActionInfo.data != null && !tachikomaActionInfo.data.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), tachikomaActionInfo.data);
    }
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillTachikomaAction((TachikomaActionInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toTachikomaActionJson((TachikomaActionInfo) jsonModel, jSONObject);
  }
}
