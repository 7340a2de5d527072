/*
 * Converts the single text field of JsTextHandler.JsText to and from a JSONObject, with the key
 * taken from StringDecoder.decode; the interface methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsTextHandler.JsText;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsTextParser implements JsonConverter {
   public static void fromJson(JsText jsText, JSONObject json) {
      if (json != null) {
         jsText.text = json.optString(StringDecoder.decode(""));
         // Turns a JSON null, which optString reports as "null", into the empty string.
         if (JSONObject.NULL.toString().equals(jsText.text)) {
            jsText.text = "";
         }
      }
   }

   public static JSONObject toJson(JsText jsText, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String text = jsText.text;
      // Null and "" are both left out, and both read back as "".
      if (text != null && !text.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), jsText.text);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((JsText)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((JsText)model, json);
   }
}
