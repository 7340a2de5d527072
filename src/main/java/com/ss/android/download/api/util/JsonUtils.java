/*
 * Small JSON and string helpers that answer null or malformed input with defaults: 0 for an
 * unparsable long, an empty string, or a new object. Merging copies keys one at a time through
 * mergeJson.
 */
package com.ss.android.download.api.util;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
   /**
    * Reads the value as a string and parses it, so a missing key, a decimal or non-numeric text
    * yields 0.
    */
   public static long optLong(JSONObject jsonObject, String key) {
      if(null == jsonObject) {
         return 0L;
      } else {
         String str = jsonObject.optString(key);

         long value;
         try {
            value = Long.valueOf(str).longValue();
         } catch (NumberFormatException e) {
            value = 0L;
         }

         return value;
      }
   }

   public static String firstNonEmpty(String... values) {
      String[] items = values;
      int count = values.length;

      for(int i = 0; i < count; ++i) {
         String v = items[i];
         if(!TextUtils.isEmpty(v)) {
            return v;
         }
      }

      return "";
   }

   @NonNull
   public static JSONObject copyJson(JSONObject src) {
      return mergeJson(src, new JSONObject());
   }

   /**
    * Copies the top-level keys of src into dst, overwriting keys already there, and returns dst; a
    * JSONException is logged and keeps the keys copied so far.
    */
   public static JSONObject mergeJson(JSONObject src, JSONObject dst) {
      if(null != src && null != dst) {
         try {
            Iterator<String> keys = src.keys();

            while(keys.hasNext()) {
               String key = keys.next();
               dst.put(key, src.get(key));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return dst;
   }

   @NonNull
   public static JSONObject mergeAllJson(JSONObject... srcs) {
      JSONObject dst = new JSONObject();
      if(null == srcs) {
         return dst;
      } else {
         JSONObject[] items = srcs;
         int count = srcs.length;

         for(int i = 0; i < count; ++i) {
            JSONObject src = items[i];
            if(null != src) {
               mergeJson(src, dst);
            }
         }

         return dst;
      }
   }

   /**
    * True only when the setting, which defaults to 1, equals 1 and key equals one fixed name.
    */
   public static boolean isSettingEnabled(DownloadSettings settings, String key) {
      return settings != null && settings.getInt(StringDecoder.decode(""), 1) == 1?StringDecoder.decode("").equals(key):false;
   }
}
