/*
 * Maps FeedWebViewInfo's three text fields, a millisecond duration and an integer time type to and
 * from a JSONObject, with keys from StringDecoder.decode. fromJson fills every field from the
 * object. toJson writes only non-default values, so an omitted key and a default field match in
 * both directions. The JsonConverter overrides just cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedWebViewInfoParser implements JsonConverter {
   public static void fromJson(FeedWebViewInfo info, JSONObject json) {
      if (json != null) {
         info.event = json.optString(StringDecoder.decode(""));
         // optString returns the text "null" for a JSON null; this check maps that, and a literal
         // "null" string, to the empty string.
         if (JSONObject.NULL.toString().equals(info.event)) {
            info.event = "";
         }

         info.url = json.optString(StringDecoder.decode(""));
         if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
         }

         info.sceneId = json.optString(StringDecoder.decode(""));
         if (JSONObject.NULL.toString().equals(info.sceneId)) {
            info.sceneId = "";
         }

         // Missing numeric keys read as 0, which matches toJson leaving zero values out.
         info.durationMs = json.optLong(StringDecoder.decode(""));
         info.timeType = json.optInt(StringDecoder.decode(""));
      }
   }

   public static JSONObject toJson(FeedWebViewInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      String text = info.event;
      // Null and empty strings are both skipped, so a null field comes back as "" after a round
      // trip, not as null.
      if (text != null && !text.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), info.event);
      }

      text = info.url;
      if (text != null && !text.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), info.url);
      }

      text = info.sceneId;
      if (text != null && !text.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), info.sceneId);
      }

      long durationMs = info.durationMs;
      if (durationMs != 0L) {
         JsonUtils.putValue(result, StringDecoder.decode(""), durationMs);
      }

      int timeType = info.timeType;
      if (timeType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), timeType);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((FeedWebViewInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((FeedWebViewInfo)model, json);
   }
}
