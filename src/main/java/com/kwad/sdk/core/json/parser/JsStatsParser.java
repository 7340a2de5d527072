/*
 * Converts JsTextHandler.JsStats's three integer fields to and from a JSONObject, with each key
 * taken from StringDecoder.decode. Each field is read and written on its own, and zero is the
 * value that maps to an absent key.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsTextHandler.JsStats;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsStatsParser implements JsonConverter {
   public static void fromJson(JsStats stats, JSONObject json) {
      if (json != null) {
         // Fields are independent; any missing key sets only that field to 0.
         stats.primaryValue = json.optInt(StringDecoder.decode(""));
         stats.secondaryValue = json.optInt(StringDecoder.decode(""));
         stats.extraValue = json.optInt(StringDecoder.decode(""));
      }
   }

   public static JSONObject toJson(JsStats stats, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Example: primaryValue 5, secondaryValue 0 and extraValue 2 write two keys. Reading that
      // object back restores 5, 0 and 2, because the absent secondary key gives 0.
      int value = stats.primaryValue;
      if (value != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), value);
      }

      value = stats.secondaryValue;
      if (value != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), value);
      }

      value = stats.extraValue;
      if (value != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), value);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((JsStats)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((JsStats)model, json);
   }
}
