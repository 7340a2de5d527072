/*
 * Maps the nine display and fetch-time strings of a coupon between a CouponInfo model and a
 * JSONObject. fillCouponInfo copies each key into its field, and toCouponInfoJson copies the
 * non-empty fields back out, so writing a parsed model again yields only the keys that held text.
 * parseJson and toJson adapt these static methods to the JsonConverter interface by casting the
 * model, which must be a CouponInfo.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CouponInfoJsonConverter implements JsonConverter {
  /**
   * Does nothing for a null object. Otherwise all nine fields are assigned from optString, which
   * yields "" for a missing key, so no earlier value is kept.
   */
  public static void fillCouponInfo(CouponInfo couponInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    couponInfo.displayName = jSONObject.optString(StringDecoder.decode(""));
    // A JSON null comes back from optString as the text "null". Comparing with
    // JSONObject.NULL.toString() turns it into "", so a null and a missing key read the same way.
    if (JSONObject.NULL.toString().equals(couponInfo.displayName)) {
      couponInfo.displayName = "";
    }
    couponInfo.displayTitle = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayTitle)) {
      couponInfo.displayTitle = "";
    }
    couponInfo.displayValue = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayValue)) {
      couponInfo.displayValue = "";
    }
    couponInfo.displayBase = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayBase)) {
      couponInfo.displayBase = "";
    }
    couponInfo.displayType = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayType)) {
      couponInfo.displayType = "";
    }
    couponInfo.displayActionWords = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayActionWords)) {
      couponInfo.displayActionWords = "";
    }
    couponInfo.displayDiscount = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayDiscount)) {
      couponInfo.displayDiscount = "";
    }
    // The fetch times are kept as raw strings, with no parsing or range check here.
    couponInfo.startFetchTime = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.startFetchTime)) {
      couponInfo.startFetchTime = "";
    }
    couponInfo.endFetchTime = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(couponInfo.endFetchTime)) {
      couponInfo.endFetchTime = "";
    }
  }

  /**
   * Writes into the given object when there is one, keeping its other keys, and otherwise into a
   * new one; the object written to is returned.
   */
  public static JSONObject toCouponInfoJson(CouponInfo couponInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Null and empty strings are omitted, so a displayName of "" leaves no key and reads back as
    // "" again. The keys written here must match those read in fillCouponInfo for such a round
    // trip to hold.
    if (couponInfo.displayName != null && !couponInfo.displayName.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.displayName);
    }
    if (couponInfo.displayTitle != null && !couponInfo.displayTitle.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.displayTitle);
    }
    if (couponInfo.displayValue != null && !couponInfo.displayValue.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.displayValue);
    }
    if (couponInfo.displayBase != null && !couponInfo.displayBase.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.displayBase);
    }
    if (couponInfo.displayType != null && !couponInfo.displayType.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.displayType);
    }
    if (couponInfo.displayActionWords != null && !couponInfo.displayActionWords.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.displayActionWords);
    }
    if (couponInfo.displayDiscount != null && !couponInfo.displayDiscount.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.displayDiscount);
    }
    if (couponInfo.startFetchTime != null && !couponInfo.startFetchTime.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.startFetchTime);
    }
    if (couponInfo.endFetchTime != null && !couponInfo.endFetchTime.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), couponInfo.endFetchTime);
    }
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillCouponInfo((CouponInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toCouponInfoJson((CouponInfo) jsonModel, jSONObject);
  }
}
