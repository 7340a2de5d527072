/*
 * Reads and writes the nested interaction info of AdMatrixInfo.FullScreenInfo. The inner JSON
 * object is handed to AdInteractionInfo.parseJson, and the model is written back under one key
 * through JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullScreenMatrixInfoParser implements JsonConverter {
   public static void fromJson(AdMatrixInfo.FullScreenInfo info, JSONObject json) {
      if (json != null) {
         // Each call replaces any existing interactionInfo with a new instance, even when the key
         // is absent and optJSONObject returns null.
         info.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
         info.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
      }
   }

   public static JSONObject toJson(AdMatrixInfo.FullScreenInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Put without any check, unlike the scalar fields in the other converters.
      JsonUtils.putModel(result, StringDecoder.decode(""), info.interactionInfo);
      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((AdMatrixInfo.FullScreenInfo)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdMatrixInfo.FullScreenInfo)model, json);
   }
}
