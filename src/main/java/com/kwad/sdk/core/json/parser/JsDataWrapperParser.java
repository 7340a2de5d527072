/*
 * Converts the one string field of JsDataWrapperHandler.JsDataWrapper to and from a JSONObject,
 * with the key taken from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsDataWrapperHandler.JsDataWrapper;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsDataWrapperParser implements JsonConverter {
   public static void fromJson(JsDataWrapper wrapper, JSONObject json) {
      if (json != null) {
         wrapper.data = json.optString(StringDecoder.decode(""));
         // Maps the "null" text that optString yields for JSON null back to the empty string, so
         // data is never "null" after reading.
         if (JSONObject.NULL.toString().equals(wrapper.data)) {
            wrapper.data = "";
         }
      }
   }

   public static JSONObject toJson(JsDataWrapper wrapper, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String data = wrapper.data;
      // Writes only non-empty data; a null or "" field leaves the result untouched.
      if (data != null && !data.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), wrapper.data);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      // A model of any other type fails the cast with ClassCastException.
      fromJson((JsDataWrapper)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((JsDataWrapper)model, json);
   }
}
