/*
 * Converts the single boolean end-card switch of AdInfo.FullScreenVideoInfo to and from a
 * JSONObject, with the key taken from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullScreenVideoInfoParser implements JsonConverter {
   public static void fromJson(AdInfo.FullScreenVideoInfo info, JSONObject json) {
      if (json != null) {
         // A missing key reads as false.
         info.fullScreenEndCardSwitch = json.optBoolean(StringDecoder.decode(""));
      }
   }

   public static JSONObject toJson(AdInfo.FullScreenVideoInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      boolean endCardSwitch = info.fullScreenEndCardSwitch;
      // Only true is written. An absent key already reads back as false, so leaving false out
      // still round-trips the value.
      if (endCardSwitch) {
         JsonUtils.putValue(result, StringDecoder.decode(""), endCardSwitch);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((AdInfo.FullScreenVideoInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdInfo.FullScreenVideoInfo)model, json);
   }
}
