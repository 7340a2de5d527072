/*
 * Maps the call-button text and the reward icon URL of an end-of-play toolbar to and from JSON.
 * The reader overwrites both fields and turns a JSON null into an empty string. The writer creates
 * json when null is passed, omits empty or null values and returns the object. The d_2 overrides
 * cast to EndTopToolBarInfo and delegate.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class dk
implements d_2 {
  public static void a(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo sEndTopToolBarInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    sEndTopToolBarInfo.callButtonDescription = json.optString(StringDecoder.decode(""));
    // A null value in json comes back from optString as the text "null", so it is reset to an
    // empty string here.
    if (JSONObject.NULL.toString().equals(sEndTopToolBarInfo.callButtonDescription)) {
      sEndTopToolBarInfo.callButtonDescription = "";
    }
    sEndTopToolBarInfo.rewardIconUrl = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(sEndTopToolBarInfo.rewardIconUrl)) {
      sEndTopToolBarInfo.rewardIconUrl = "";
    }
  }
  
  public static JSONObject b(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo sEndTopToolBarInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (sEndTopToolBarInfo.callButtonDescription != null && !sEndTopToolBarInfo.callButtonDescription.equals("")) {
      com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sEndTopToolBarInfo.callButtonDescription);
    }
    if (sEndTopToolBarInfo.rewardIconUrl != null && !sEndTopToolBarInfo.rewardIconUrl.equals("")) {
      com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sEndTopToolBarInfo.rewardIconUrl);
    }
    return json;
  }
  
  @Override
  public final void a(b_2 jsonmodel, JSONObject json) {
    a((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo)jsonmodel, json);
  }
  
  @Override
  public final JSONObject b(b_2 jsonmodel, JSONObject json) {
    return b((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo)jsonmodel, json);
  }
}
