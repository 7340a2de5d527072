/*
 * Builds and inspects URIs, with branches chosen by device brand and ROM checks in RomDetector and
 * by integer flags in AdGlobals settings. buildUri wraps a string either as a query parameter of a
 * built URI or behind a fixed prefix. isSupportedScheme checks a scheme against a fixed list, and
 * extractParam takes one value from a path segment or from the first query parameter that has one.
 */
package com.ss.android.download.api.util;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;

import java.util.List;

public class UriUtils {
   /**
    * The built form is used only when the brand check passes and the flag, which defaults to 1, is
    * 1; otherwise the input is appended to a fixed prefix and parsed.
    */
   public static Uri buildUri(String uri) {
      Uri.Builder builder = new Uri.Builder();
      return RomDetector.isBrandOrManufacturerMatch() && AdGlobals.getSettings().optInt(StringDecoder.decode(""), 1) == 1?builder.scheme(StringDecoder.decode("")).authority(StringDecoder.decode("")).appendQueryParameter(StringDecoder.decode(""), uri).build():Uri.parse(StringDecoder.decode("") + uri);
   }

   public static boolean isSupportedScheme(Uri uri) {
      if(uri == null) {
         return false;
      } else {
         String scheme = uri.getScheme();
         if(TextUtils.isEmpty(scheme)) {
            return false;
         } else {
            boolean supported;
            // With the flag set to 0 a single scheme is accepted; otherwise the scheme must equal
            // one of twelve fixed names, the last of them tested on its own.
            if(AdGlobals.getSettings().optInt(StringDecoder.decode(""), 1) == 0) {
               supported = StringDecoder.decode("").equals(scheme);
            } else {
               matchAny: {
                  if(!StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme) && !StringDecoder.decode("").equals(scheme)) {
                     String lastScheme = StringDecoder.decode("");
                     if(!lastScheme.equals(scheme)) {
                        supported = false;
                        break matchAny;
                     }
                  }

                  supported = true;
               }
            }

            if(supported) {
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * The single path segment is returned only when the flag is 1, the ROM check passes and the
    * scheme matches; otherwise the result is the first non-empty of five query parameters, or an
    * empty string.
    */
   public static String extractParam(@NonNull Uri uri) {
      String scheme = uri.getScheme();
      List<String> pathSegments = uri.getPathSegments();
      if(1 == AdGlobals.getSettings().optInt(StringDecoder.decode("")) && RomDetector.isRomMatchFifth() && StringDecoder.decode("").equals(scheme) && null != pathSegments && pathSegments.size() == 1) {
         return pathSegments.get(0);
      } else {
         String PARAM_KEYS1 = StringDecoder.decode("");
         String PARAM_KEYS2 = StringDecoder.decode("");
         String PARAM_KEYS3 = StringDecoder.decode("");
         String PARAM_KEYS4 = StringDecoder.decode("");
         String PARAM_KEYS5 = StringDecoder.decode("");
         return JsonUtils.firstNonEmpty(new String[]{uri.getQueryParameter(PARAM_KEYS1), uri.getQueryParameter(PARAM_KEYS2), uri.getQueryParameter(PARAM_KEYS3), uri.getQueryParameter(PARAM_KEYS4), uri.getQueryParameter(PARAM_KEYS5)});
      }
   }
}
