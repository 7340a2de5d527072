/*
 * Reads and writes the single azQ string of a com.kwad.sdk.core.report.j object under one decoded
 * key, which both directions share so that a written value reads back under the same name.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class dl
implements d_2 {
  public static void a(com.kwad.sdk.core.report.j sReportInfo2, JSONObject json) {
    if (json == null) {
      return;
    }
    sReportInfo2.azQ = json.optString(StringDecoder.decode("ayBg"));
    if (JSONObject.NULL.toString().equals(sReportInfo2.azQ)) {
      sReportInfo2.azQ = "";
    }
  }
  
  public static JSONObject b(com.kwad.sdk.core.report.j sReportInfo2, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A null or empty azQ writes no key, and reading then yields "" from optString.
    if (sReportInfo2.azQ != null && !sReportInfo2.azQ.equals("")) {
      com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode("ayBg"), sReportInfo2.azQ);
    }
    return json;
  }
  
  @Override
  public final void a(b_2 jsonmodel, JSONObject json) {
    a((com.kwad.sdk.core.report.j)jsonmodel, json);
  }
  
  @Override
  public final JSONObject b(b_2 jsonmodel, JSONObject json) {
    return b((com.kwad.sdk.core.report.j)jsonmodel, json);
  }
}
