/*
 * Converts a SplashSlideInfo between JSON and the object: two strings and two ints are copied
 * directly, and the nested downloadTexts object is handled by its own parseJson on input and
 * JsonUtils.putModel on output. Zero and empty scalars are omitted when writing, while
 * downloadTexts is always passed on. The JsonConverter methods cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * {@link com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo}
 * json converter class.
 */
public final class SplashSlideInfoParser implements JsonConverter {
  public static void fromJson(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo target, JSONObject json) {
    if (json == null) {
      return;
    }
    target.title = json.optString(StringDecoder.decode(""));
    // Maps the text optString produces for a JSON null, and any real string with that spelling,
    // back to an empty string.
    if (JSONObject.NULL.toString().equals(target.title)) {
      target.title = "";
    }
    target.subtitle = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(target.subtitle)) {
      target.subtitle = "";
    }
    target.style = json.optInt(StringDecoder.decode(""));
    target.convertDistance = json.optInt(StringDecoder.decode(""));

    // A new DownloadTexts replaces any earlier one on every call; optJSONObject gives null when
    // the key is absent or not an object, and that null is passed to parseJson as is.
    target.downloadTexts = new com.kwad.sdk.core.response.model.AdMatrixInfo.DownloadTexts();
    target.downloadTexts.parseJson(json.optJSONObject(StringDecoder.decode("")));
  }

  public static JSONObject toJson(com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo target, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (target.title != null && !target.title.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.title);
    }
    if (target.subtitle != null && !target.subtitle.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.subtitle);
    }
    if (target.style != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.style);
    }
    if (target.convertDistance != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), target.convertDistance);
    }
    // downloadTexts is handed to putModel without a check, so what is emitted for a null model is
    // up to putModel.
    JsonUtils.putModel(jsonObject, StringDecoder.decode(""), target.downloadTexts);
    return jsonObject;
  }

  @Override
  public final void fromJson(JsonModel model, JSONObject jsonObject) {
    fromJson((com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJson((com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo) model, jsonObject);
  }
}
