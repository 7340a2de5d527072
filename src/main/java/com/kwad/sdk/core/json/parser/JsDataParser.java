/*
 * Converts the single string field data of JsDataHandler.JsData to and from a JSONObject; the
 * JsonConverter overrides cast the model and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsDataHandler.JsData;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsDataParser implements JsonConverter {
   public static void fromJson(JsData jsData, JSONObject json) {
      if (json != null) {
         jsData.data = json.optString(StringDecoder.decode(""));
         // A missing key already gives "" from optString. A JSON null gives the text "null", which
         // this also turns into "".
         if (JSONObject.NULL.toString().equals(jsData.data)) {
            jsData.data = "";
         }
      }
   }

   public static JSONObject toJson(JsData jsData, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String data = jsData.data;
      // Null or empty data adds nothing, so an existing entry in a passed-in json stays as it was.
      if (data != null && !data.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), jsData.data);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((JsData)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((JsData)model, json);
   }
}
