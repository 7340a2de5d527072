package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Converts LiveStatusHandler.LiveStatus's two integer fields, showLiveStatus and showLiveStyle, to
 * and from a JSONObject, with keys from StringDecoder.decode. The JsonConverter overrides cast and
 * delegate.
 */
public final class LiveStatusParser implements JsonConverter {
   public static void fromJson(LiveStatus status, JSONObject json) {
      if (json != null) {
         // A missing key sets that field to 0; a null json changes neither field.
         status.showLiveStatus = json.optInt(StringDecoder.decode(""));
         status.showLiveStyle = json.optInt(StringDecoder.decode(""));
      }
   }

   public static JSONObject toJson(LiveStatus status, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Each field is written only when non-zero, into the given object or a new one when json is
      // null.
      int value = status.showLiveStatus;
      if (value != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), value);
      }

      value = status.showLiveStyle;
      if (value != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), value);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((LiveStatus)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((LiveStatus)model, json);
   }
}
