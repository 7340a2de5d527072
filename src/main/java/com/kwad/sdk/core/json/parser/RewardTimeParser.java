/*
 * Converts the single integer rewardTime of RewardTimeInfo to and from a JSONObject, with the key
 * taken from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.data.RewardTimeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardTimeParser implements JsonConverter {
   public static void fromJson(RewardTimeInfo info, JSONObject json) {
      if (json != null) {
         // Missing key gives 0; a null json leaves rewardTime as it was.
         info.rewardTime = json.optInt(StringDecoder.decode(""));
      }
   }

   public static JSONObject toJson(RewardTimeInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      int rewardTime = info.rewardTime;
      // Zero is omitted, so a round trip of 0 yields an object without this key, which reads back
      // as 0.
      if (rewardTime != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), rewardTime);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((RewardTimeInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((RewardTimeInfo)model, json);
   }
}
