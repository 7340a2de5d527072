/*
 * Copies the four integer compliance fields of an ad between an AdInfo.ComplianceInfo model and a
 * JSONObject. The two static methods do the mapping, and parseJson and toJson only cast the
 * generic JsonModel to this type and delegate to them, so passing any other model type raises
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ComplianceInfoJsonConverter implements JsonConverter {
  /**
   * A null object leaves every field as it was; a missing or non-numeric key sets its field to 0,
   * because optInt falls back to 0.
   */
  public static void fillComplianceInfo(AdInfo.ComplianceInfo complianceInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    complianceInfo.materialJumpType = jSONObject.optInt(StringDecoder.decode(""));
    complianceInfo.actionBarType = jSONObject.optInt(StringDecoder.decode(""));
    complianceInfo.describeBarType = jSONObject.optInt(StringDecoder.decode(""));
    complianceInfo.titleBarTextSwitch = jSONObject.optInt(StringDecoder.decode(""));
  }

  public static JSONObject toComplianceInfoJson(AdInfo.ComplianceInfo complianceInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Zero values are left out, and the reader restores a missing key as 0, so they survive a
    // round trip. A non-null jSONObject argument is filled in place and returned.
    if (complianceInfo.materialJumpType != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), complianceInfo.materialJumpType);
    }
    if (complianceInfo.actionBarType != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), complianceInfo.actionBarType);
    }
    if (complianceInfo.describeBarType != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), complianceInfo.describeBarType);
    }
    if (complianceInfo.titleBarTextSwitch != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), complianceInfo.titleBarTextSwitch);
    }
    return jSONObject;
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
    fillComplianceInfo((AdInfo.ComplianceInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
    return toComplianceInfoJson((AdInfo.ComplianceInfo) jsonModel, jSONObject);
  }
}
