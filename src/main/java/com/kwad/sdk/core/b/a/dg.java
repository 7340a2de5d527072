/*
 * Reads and writes the integer status and progress of a download-state object between the model
 * and a JSONObject, and the d_2 overrides cast the generic b_2 model to that type and delegate to
 * the static pair.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class dg
implements d_2 {
  public static void a(com.kwad.components.core.webview.a.a.b sDownloadState, JSONObject json) {
    if (json == null) {
      return;
    }
    sDownloadState.status = json.optInt(StringDecoder.decode(""));
    sDownloadState.progress = json.optInt(StringDecoder.decode(""));
  }
  
  /**
   * Zero values are omitted, so a status or progress of 0 produces no key and reads back as 0
   * through optInt's default.
   */
  public static JSONObject b(com.kwad.components.core.webview.a.a.b sDownloadState, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    if (sDownloadState.status != 0) {
      com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadState.status);
    }
    if (sDownloadState.progress != 0) {
      com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadState.progress);
    }
    return json;
  }
  
  @Override
  public final void a(b_2 jsonmodel, JSONObject json) {
    a((com.kwad.components.core.webview.a.a.b)jsonmodel, json);
  }
  
  @Override
  public final JSONObject b(b_2 jsonmodel, JSONObject json) {
    return b((com.kwad.components.core.webview.a.a.b)jsonmodel, json);
  }
}
