/*
 * Converts the single integer loadType of LoadTypeHandler.LoadType to and from a JSONObject, with
 * the key taken from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadType;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LoadTypeParser implements JsonConverter {
   public static void fromJson(LoadType type, JSONObject json) {
      if (json != null) {
         // Reads 0 when the key is missing; a null json leaves loadType unchanged.
         type.loadType = json.optInt(StringDecoder.decode(""));
      }
   }

   public static JSONObject toJson(LoadType type, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      int loadType = type.loadType;
      // Zero is left out, matching the 0 that a missing key reads back as.
      if (loadType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), loadType);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((LoadType)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((LoadType)model, json);
   }
}
