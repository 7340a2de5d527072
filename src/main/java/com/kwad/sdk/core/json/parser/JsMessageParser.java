/*
 * Converts the one string field of JsMessageHandler.JsMessage to and from a JSONObject, keyed by a
 * StringDecoder.decode value, using the same read and write rules as the other single-string
 * converters.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessage;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsMessageParser implements JsonConverter {
   public static void fromJson(JsMessage message, JSONObject json) {
      if (json != null) {
         message.data = json.optString(StringDecoder.decode(""));
         // optString's "null" for a JSON null is normalised to "", the same value a missing key
         // produces.
         if (JSONObject.NULL.toString().equals(message.data)) {
            message.data = "";
         }
      }
   }

   public static JSONObject toJson(JsMessage message, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String data = message.data;
      // Skipped when null or empty. On a fresh object, empty data therefore returns an empty
      // JSONObject.
      if (data != null && !data.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), message.data);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((JsMessage)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((JsMessage)model, json);
   }
}
