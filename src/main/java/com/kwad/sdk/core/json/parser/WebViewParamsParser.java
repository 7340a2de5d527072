/*
 * Converts WebCardData's flags, page numbers, scene name, creative id and nested JsParamsInfo to
 * and from a JSONObject, with keys from StringDecoder.decode. Most fields drop their zero, false
 * or empty value on write. Four fields instead read with explicit fallbacks and are always
 * written, so changes to one method must be matched in the other to keep round trips exact.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handlers.card.JsParamsInfo;
import com.kwad.sdk.core.webview.handlers.card.WebCardData;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewParamsParser implements JsonConverter {
   public static void fromJson(WebCardData data, JSONObject json) {
      if (json != null) {
         data.hasPlayed = json.optBoolean(StringDecoder.decode(""));
         data.pageType = json.optInt(StringDecoder.decode(""));
         data.pageTag = json.optInt(StringDecoder.decode(""));
         // A missing key takes a fallback parsed from a decoded string on each call, not 0. new
         // Integer throws NumberFormatException if that text is not a decimal integer, and the
         // same holds for adStyle and for the Long used for creativeId.
         data.pageWidth = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
         // clientInfo is always replaced with a fresh JsParamsInfo before parsing, even when
         // optJSONObject returns null for an absent key.
         data.clientInfo = new JsParamsInfo();
         data.clientInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
         // new Boolean(String) is true only for "true" in any letter case, so any other decoded
         // text makes the fallback false.
         data.enabled = json.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
         data.creativeId = json.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
         data.sceneName = json.optString(StringDecoder.decode(""));
         // A JSON null, which optString reports as "null", becomes the empty string.
         if (JSONObject.NULL.toString().equals(data.sceneName)) {
            data.sceneName = "";
         }

         data.pageSession = json.optInt(StringDecoder.decode(""));
         data.adStyle = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
         data.autoClose = json.optBoolean(StringDecoder.decode(""));
         data.allowBack = json.optBoolean(StringDecoder.decode(""));
      }
   }

   public static JSONObject toJson(WebCardData data, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      boolean hasPlayed = data.hasPlayed;
      if (hasPlayed) {
         JsonUtils.putValue(result, StringDecoder.decode(""), hasPlayed);
      }

      int intValue = data.pageType;
      if (intValue != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), intValue);
      }

      intValue = data.pageTag;
      if (intValue != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), intValue);
      }

      // pageWidth, clientInfo, enabled, creativeId and adStyle are written unconditionally. Their
      // reads fall back to decoded defaults, so leaving out a zero or false here could bring back
      // that default on the next read.
      JsonUtils.putValue(result, StringDecoder.decode(""), data.pageWidth);
      JsonUtils.putModel(result, StringDecoder.decode(""), data.clientInfo);
      JsonUtils.putValue(result, StringDecoder.decode(""), data.enabled);
      JsonUtils.putValue(result, StringDecoder.decode(""), data.creativeId);
      String sceneName = data.sceneName;
      if (sceneName != null && !sceneName.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode(""), data.sceneName);
      }

      intValue = data.pageSession;
      if (intValue != 0) {
         JsonUtils.putValue(result, StringDecoder.decode(""), intValue);
      }

      JsonUtils.putValue(result, StringDecoder.decode(""), data.adStyle);
      // autoClose and allowBack are read with plain optBoolean, which defaults to false, so only
      // true needs writing.
      boolean flag = data.autoClose;
      if (flag) {
         JsonUtils.putValue(result, StringDecoder.decode(""), flag);
      }

      flag = data.allowBack;
      if (flag) {
         JsonUtils.putValue(result, StringDecoder.decode(""), flag);
      }

      return result;
   }

   @Override
   public final void fromJson(JsonModel model, JSONObject json) {
      fromJson((WebCardData)model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((WebCardData)model, json);
   }
}
