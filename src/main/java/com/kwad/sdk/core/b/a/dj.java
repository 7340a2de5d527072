/*
 * Moves the two integer fields of AdMatrixInfo.EndCardInfo, the play count and the card type,
 * between the model and a JSONObject, and the d_2 overrides cast to EndCardInfo and delegate.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class dj
implements d_2 {
  public static void a(AdMatrixInfo.EndCardInfo sEndCardInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // Missing or non-numeric keys give 0 from optInt, which matches the writer's rule of omitting
    // zeros; for example a cardType of 0 writes no key and reads back as 0.
    sEndCardInfo.cardShowPlayCount = json.optInt(StringDecoder.decode(""));
    sEndCardInfo.cardType = json.optInt(StringDecoder.decode(""));
  }
  
  public static JSONObject b(AdMatrixInfo.EndCardInfo sEndCardInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (sEndCardInfo.cardShowPlayCount != 0) {
      com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sEndCardInfo.cardShowPlayCount);
    }
    if (sEndCardInfo.cardType != 0) {
      com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sEndCardInfo.cardType);
    }
    return json;
  }
  
  @Override
  public final void a(b_2 jsonmodel, JSONObject json) {
    a((AdMatrixInfo.EndCardInfo)jsonmodel, json);
  }
  
  @Override
  public final JSONObject b(b_2 jsonmodel, JSONObject json) {
    return b((AdMatrixInfo.EndCardInfo)jsonmodel, json);
  }
}
