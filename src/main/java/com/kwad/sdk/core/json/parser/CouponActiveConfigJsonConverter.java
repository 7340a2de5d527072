/*
 * Converts a coupon activity configuration between an SdkConfigData.CouponActiveConfig model and
 * JSON, covering its timing numbers, three title strings and three nested models.
 * fillCouponActiveConfig reads a JSONObject into an existing model, and toCouponActiveConfigJson
 * writes the model back out. The JsonConverter overrides cast the generic model to this type and
 * call them, so any other model type fails with ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CouponActiveConfigJsonConverter implements JsonConverter {
  /**
   * Returns with the model untouched when jSONObject is null. Otherwise every field is
   * overwritten: a missing number becomes 0 through optInt, and a missing string becomes ""
   * through optString.
   */
  public static void fillCouponActiveConfig(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    couponActiveConfig.popUpShowTimeSeconds = jSONObject.optInt(StringDecoder.decode(""));
    couponActiveConfig.title = jSONObject.optString(StringDecoder.decode(""));
    // optString turns a JSON null into the text "null", so that text is mapped back to "" to match
    // a missing key.
    if (JSONObject.NULL.toString().equals(couponActiveConfig.title)) {
      couponActiveConfig.title = "";
    }
    couponActiveConfig.secondTitle = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponActiveConfig.secondTitle)) {
      couponActiveConfig.secondTitle = "";
    }
    couponActiveConfig.bottomTitle = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponActiveConfig.bottomTitle)) {
      couponActiveConfig.bottomTitle = "";
    }
    couponActiveConfig.videoThreshold = jSONObject.optInt(StringDecoder.decode(""));
    couponActiveConfig.videoSeconds = jSONObject.optInt(StringDecoder.decode(""));
    // Each nested model is replaced by a fresh instance even when its key is absent or is not an
    // object. In that case optJSONObject hands null to the new instance's parseJson.
    TemplateConfig templateConfig = new TemplateConfig();
    couponActiveConfig.couponOpenConfig = templateConfig;
    templateConfig.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    TemplateConfig templateConfig2 = new TemplateConfig();
    couponActiveConfig.couponInfoConfig = templateConfig2;
    templateConfig2.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    ActivityInfo activityInfo = new ActivityInfo();
    couponActiveConfig.activityInfo = activityInfo;
    activityInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
  }

  public static JSONObject toCouponActiveConfigJson(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Zero numbers and null or empty strings are skipped, and the reader restores them as 0 and
    // "". For example, a videoSeconds of 0 writes nothing and reads back as 0.
    if (couponActiveConfig.popUpShowTimeSeconds != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponActiveConfig.popUpShowTimeSeconds);
    }
    if (couponActiveConfig.title != null && !couponActiveConfig.title.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponActiveConfig.title);
    }
    if (couponActiveConfig.secondTitle != null && !couponActiveConfig.secondTitle.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponActiveConfig.secondTitle);
    }
    if (couponActiveConfig.bottomTitle != null && !couponActiveConfig.bottomTitle.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponActiveConfig.bottomTitle);
    }
    if (couponActiveConfig.videoThreshold != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponActiveConfig.videoThreshold);
    }
    if (couponActiveConfig.videoSeconds != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponActiveConfig.videoSeconds);
    }
    // The three nested models go to putModel with no null or empty check, unlike the scalar fields
    // above.
    JsonUtils.putModel(jSONObject, StringDecoder.decode(""), couponActiveConfig.couponOpenConfig);
    JsonUtils.putModel(jSONObject, StringDecoder.decode(""), couponActiveConfig.couponInfoConfig);
    JsonUtils.putModel(jSONObject, StringDecoder.decode(""), couponActiveConfig.activityInfo);
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillCouponActiveConfig((SdkConfigData.CouponActiveConfig) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toCouponActiveConfigJson((SdkConfigData.CouponActiveConfig) jsonModel, jSONObject);
  }
}
