/*
 * Copies the fields of a SplashMonitorInfo out of a JSONObject and back, each under a key obtained
 * through StringDecoder.decode. fromJson reads scalars with the opt getters, so an absent or
 * unreadable key falls back to 0, false or an empty string, and it rebuilds the four list fields
 * as new ArrayLists. toJson writes a scalar only when it differs from that fallback but always
 * passes the four lists on. The two instance methods let the class serve as a JsonConverter by
 * casting the model and delegating to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashMonitorInfoParser implements JsonConverter {
  /**
   * Fills target in place; a null json returns at once and leaves every field untouched, while a
   * non-null json overwrites each field below, even those whose keys are absent. target must be
   * non-null whenever json is.
   */
  public static void fromJson(SplashMonitorInfo target, JSONObject json) {
    if (json == null) {
      return;
    }
    // optInt returns 0 both for a missing key and for a value that cannot be read as a number, so
    // status 0 does not tell the two apart.
    target.status = json.optInt(StringDecoder.decode(""));
    target.type = json.optInt(StringDecoder.decode(""));
    target.preloadId = json.optString(StringDecoder.decode(""));
    // For a JSON null, optString returns the text JSONObject.NULL.toString() gives; this turns
    // that text, and also a real string spelled the same way, into an empty string so toJson later
    // omits it.
    if (JSONObject.NULL.toString().equals(target.preloadId)) {
      target.preloadId = "";
    }
    target.checkStatus = json.optInt(StringDecoder.decode(""));
    target.loadDataTime = json.optLong(StringDecoder.decode(""));
    target.beforeLoadDataTime = json.optLong(StringDecoder.decode(""));
    target.checkDataTime = json.optLong(StringDecoder.decode(""));
    target.loadAndCheckDataTime = json.optLong(StringDecoder.decode(""));
    target.costTime = json.optLong(StringDecoder.decode(""));
    // A fresh list is assigned before reading, so earlier contents are dropped and the list ends
    // up empty, not null, when the key is absent or not an array.
    target.ids = new ArrayList<String>();
    JSONArray ids = json.optJSONArray(StringDecoder.decode(""));
    if (ids != null) {
      for (int i = 0; i < ids.length(); i++) {
        // Elements keep their array order, and each must already be a JSON string for the cast to
        // succeed.
        target.ids.add((String) ids.opt(i));
      }
    }
    target.count = json.optInt(StringDecoder.decode(""));
    target.cacheValidTime = json.optLong(StringDecoder.decode(""));
    target.size = json.optLong(StringDecoder.decode(""));
    target.url = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(target.url)) {
      target.url = "";
    }
    target.creativeId = json.optLong(StringDecoder.decode(""));
    target.materialType = json.optInt(StringDecoder.decode(""));
    target.totalCount = json.optInt(StringDecoder.decode(""));
    target.creativeIds = new ArrayList<String>();
    JSONArray creativeIds = json.optJSONArray(StringDecoder.decode(""));
    if (creativeIds != null) {
      for (int i = 0; i < creativeIds.length(); i++) {
        target.creativeIds.add((String) creativeIds.opt(i));
      }
    }
    target.preloadIds = new ArrayList<String>();
    JSONArray preloadIds = json.optJSONArray(StringDecoder.decode(""));
    if (preloadIds != null) {
      for (int i = 0; i < preloadIds.length(); i++) {
        target.preloadIds.add((String) preloadIds.opt(i));
      }
    }
    target.posId = json.optLong(StringDecoder.decode(""));
    target.viewSource = json.optInt(StringDecoder.decode(""));
    target.elementTypes = new ArrayList<Integer>();
    JSONArray elementTypes = json.optJSONArray(StringDecoder.decode(""));
    if (elementTypes != null) {
      for (int i = 0; i < elementTypes.length(); i++) {
        // Each element must already be held as an Integer for this cast to succeed.
        target.elementTypes.add((Integer) elementTypes.opt(i));
      }
    }
    target.interactiveStyle = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(target.interactiveStyle)) {
      target.interactiveStyle = "";
    }
    target.interactivityDefaultStyle = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(target.interactivityDefaultStyle)) {
      target.interactivityDefaultStyle = "";
    }
    target.showEndTime = json.optLong(StringDecoder.decode(""));
    // optBoolean yields false for a missing key, the same value toJson treats as nothing to write.
    target.isRotateComposeTimeout = json.optBoolean(StringDecoder.decode(""));
    target.tkDefaultTimeout = json.optLong(StringDecoder.decode(""));
    target.soSource = json.optInt(StringDecoder.decode(""));
    target.soLoadTime = json.optLong(StringDecoder.decode(""));
    target.offlineSource = json.optInt(StringDecoder.decode(""));
    target.offlineLoadTime = json.optLong(StringDecoder.decode(""));
    target.tkFileLoadTime = json.optLong(StringDecoder.decode(""));
    target.tkInitTime = json.optLong(StringDecoder.decode(""));
    target.tkRenderTime = json.optLong(StringDecoder.decode(""));
    target.nativeLoadTime = json.optLong(StringDecoder.decode(""));
    target.isWebTimeout = json.optBoolean(StringDecoder.decode(""));
    target.webLoadTime = json.optLong(StringDecoder.decode(""));
    target.templateId = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(target.templateId)) {
      target.templateId = "";
    }
    target.templateVersionCode = json.optInt(StringDecoder.decode(""));
    target.tkTotalTime = json.optLong(StringDecoder.decode(""));
    target.actionType = json.optInt(StringDecoder.decode(""));
    target.callbackType = json.optInt(StringDecoder.decode(""));
    // Both of these are read with optLong, so values beyond int range keep their full width.
    target.tkRenderType = json.optLong(StringDecoder.decode(""));
    target.loadProcessType = json.optLong(StringDecoder.decode(""));
  }

  /**
   * Uses the caller's jsonObject when it is given and a new JSONObject only for null, adding keys
   * to it and returning it. target must be non-null.
   */
  public static JSONObject toJson(SplashMonitorInfo target,
                                  JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Each scalar is written only when it differs from its type's fallback, so a status of 0 emits
    // no key and fromJson on the result reads 0 again.
    if (target.status != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.status);
    }
    if (target.type != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.type);
    }
    // Both null and empty strings are skipped; fromJson never leaves this null, but an object
    // built elsewhere can.
    if (target.preloadId != null && !target.preloadId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.preloadId);
    }
    if (target.checkStatus != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.checkStatus);
    }
    // For example, loadDataTime 120 with costTime 0 puts 120 under the loadDataTime key and writes
    // nothing for costTime.
    if (target.loadDataTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.loadDataTime);
    }
    if (target.beforeLoadDataTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.beforeLoadDataTime);
    }
    if (target.checkDataTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.checkDataTime);
    }
    if (target.loadAndCheckDataTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.loadAndCheckDataTime);
    }
    if (target.costTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.costTime);
    }
    // Unlike the scalars, ids is passed on without a check, so what appears for an empty or null
    // list depends on JsonUtils.putValue.
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.ids);
    if (target.count != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.count);
    }
    if (target.cacheValidTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.cacheValidTime);
    }
    if (target.size != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.size);
    }
    if (target.url != null && !target.url.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.url);
    }
    if (target.creativeId != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.creativeId);
    }
    if (target.materialType != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.materialType);
    }
    if (target.totalCount != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.totalCount);
    }
    // creativeIds and preloadIds, and elementTypes below, follow the same unconditional rule as
    // ids.
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
        target.creativeIds);
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
        target.preloadIds);
    if (target.posId != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.posId);
    }
    if (target.viewSource != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.viewSource);
    }
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
        target.elementTypes);
    if (target.interactiveStyle != null &&
        !target.interactiveStyle.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.interactiveStyle);
    }
    if (target.interactivityDefaultStyle != null &&
        !target.interactivityDefaultStyle.equals("")) {
      JsonUtils.putValue(jsonObject,
          StringDecoder.decode(""),
          target.interactivityDefaultStyle);
    }
    if (target.showEndTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.showEndTime);
    }
    // Booleans are emitted only when true, so false and a missing key both read back as false.
    if (target.isRotateComposeTimeout) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.isRotateComposeTimeout);
    }
    if (target.tkDefaultTimeout != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.tkDefaultTimeout);
    }
    if (target.soSource != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.soSource);
    }
    if (target.soLoadTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.soLoadTime);
    }
    if (target.offlineSource != 0) {
      JsonUtils.putValue(jsonObject,
          StringDecoder.decode(""),
          target.offlineSource);
    }
    if (target.offlineLoadTime != 0) {
      JsonUtils.putValue(jsonObject,
          StringDecoder.decode(""),
          target.offlineLoadTime);
    }
    if (target.tkFileLoadTime != 0) {
      JsonUtils.putValue(jsonObject,
          StringDecoder.decode(""),
          target.tkFileLoadTime);
    }
    if (target.tkInitTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.tkInitTime);
    }
    if (target.tkRenderTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.tkRenderTime);
    }
    if (target.nativeLoadTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.nativeLoadTime);
    }
    if (target.isWebTimeout) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.isWebTimeout);
    }
    if (target.webLoadTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.webLoadTime);
    }
    if (target.templateId != null && !target.templateId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.templateId);
    }
    if (target.templateVersionCode != 0) {
      JsonUtils.putValue(jsonObject,
          StringDecoder.decode(""),
          target.templateVersionCode);
    }
    if (target.tkTotalTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.tkTotalTime);
    }
    if (target.actionType != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.actionType);
    }
    if (target.callbackType != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.callbackType);
    }
    if (target.tkRenderType != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.tkRenderType);
    }
    if (target.loadProcessType != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
          target.loadProcessType);
    }
    // The returned object is jsonObject itself, either the caller's or the one created above.
    return jsonObject;
  }

  /**
   * Casts model to SplashMonitorInfo and delegates; any other JsonModel type throws
   * ClassCastException.
   */
  @Override
  public final void fromJson(JsonModel model, JSONObject jsonObject) {
    fromJson((SplashMonitorInfo) model, jsonObject);
  }

  /**
   * Same cast and delegation for the writing direction.
   */
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJson((SplashMonitorInfo) model, jsonObject);
  }
}
