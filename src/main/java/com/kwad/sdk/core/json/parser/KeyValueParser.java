/*
 * Converts a KeyValue, made of a string key and an integer value, to and from a JSONObject. The
 * two JSON names come from StringDecoder.decode. Empty text and zero are treated as absent in both
 * directions.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.report.model.data.KeyValue;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class KeyValueParser implements JsonConverter {
   public static void fromJson(KeyValue keyValue, JSONObject json) {
      if (json != null) {
         keyValue.key = json.optString(StringDecoder.decode(""));
         // The "null" that optString gives for a JSON null becomes "", like a missing key.
         if (JSONObject.NULL.toString().equals(keyValue.key)) {
            keyValue.key = "";
         }

         keyValue.value = json.optInt(StringDecoder.decode(""));
      }
   }

   /**
    * Example: key "" and value 0 with json null return a new, empty JSONObject. Key "a" and value
    * 3 add both entries to it.
    */
   public static JSONObject toJson(KeyValue keyValue, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String key = keyValue.key;
      if (key != null && !key.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), keyValue.key);
      }

      int value = keyValue.value;
      if (value != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), value);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((KeyValue)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((KeyValue)model, json);
   }
}
