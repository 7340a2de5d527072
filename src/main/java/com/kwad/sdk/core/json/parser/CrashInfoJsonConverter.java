/*
 * Converts crash reports between a CrashInfo model and JSON: three lists of strings (Java stack,
 * native stack and log lines) and a double duration. The static fill and to-JSON methods hold the
 * logic, and the JsonConverter overrides cast to CrashInfo and delegate to them.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashInfoJsonConverter implements JsonConverter {
  public static void fillCrashInfo(CrashInfo crashInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // Each list is replaced with a new empty ArrayList before reading. A missing or non-array key
    // therefore leaves an empty list, not null and not the old contents.
    crashInfo.javaCrashStack = new ArrayList<>();
    JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
    if (optJSONArray != null) {
      for (int i = 0; i < optJSONArray.length(); i++) {
        // The cast expects every element to be a string. Any other element type raises
        // ClassCastException and ends the parse with the earlier fields already set.
        crashInfo.javaCrashStack.add((String) optJSONArray.opt(i));
      }
    }
    crashInfo.nativeCrashStack = new ArrayList<>();
    JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(""));
    if (optJSONArray2 != null) {
      for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
        crashInfo.nativeCrashStack.add((String) optJSONArray2.opt(i2));
      }
    }
    crashInfo.crashLogs = new ArrayList<>();
    JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode(""));
    if (optJSONArray3 != null) {
      for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
        crashInfo.crashLogs.add((String) optJSONArray3.opt(i3));
      }
    }
    // The fallback passed to optDouble is parsed from a decoded string on each call. It is used
    // only when the key is missing or not numeric.
    crashInfo.duration = jSONObject.optDouble(StringDecoder.decode(""), new Double(StringDecoder.decode("")).doubleValue());
  }

  public static JSONObject toCrashInfoJson(CrashInfo crashInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // All four values are written with no zero or empty check, unlike the other converters in this
    // package.
    JsonUtils.putValue(jSONObject, StringDecoder.decode(""), crashInfo.javaCrashStack);
    JsonUtils.putValue(jSONObject, StringDecoder.decode(""), crashInfo.nativeCrashStack);
    JsonUtils.putValue(jSONObject, StringDecoder.decode(""), crashInfo.crashLogs);
    JsonUtils.putValue(jSONObject, StringDecoder.decode(""), crashInfo.duration);
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillCrashInfo((CrashInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toCrashInfoJson((CrashInfo) jsonModel, jSONObject);
  }
}
