/*
 * Converts FeedSlideConf's two integer range fields to and from a JSONObject, with each key taken
 * from StringDecoder.decode. The static pair does the work and the JsonConverter overrides cast
 * and delegate. A zero field is left out on write, and a missing key reads back as zero.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FeedSlideConfParser implements JsonConverter {
   /**
    * A null json leaves conf as it was; a missing key gives 0 from optInt.
    */
   public static void fromJson(FeedSlideConf conf, JSONObject json) {
      if (json != null) {
         conf.maxRange = json.optInt(StringDecoder.decode(""));
         conf.minRange = json.optInt(StringDecoder.decode(""));
      }
   }

   /**
    * Fills the caller's object and returns that same instance, or a new one when json is null;
    * only non-zero ranges are put.
    */
   public static JSONObject toJson(FeedSlideConf conf, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      int range = conf.maxRange;
      if (range != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), range);
      }

      range = conf.minRange;
      if (range != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), range);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((FeedSlideConf)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((FeedSlideConf)model, json);
   }
}
