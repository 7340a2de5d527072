/*
 * Serializes a list of key/value items plus an integer code into one inner JSON object, and nests
 * it under a single key of an outer object.
 */
package com.kwad.sdk.report.model;

import app.ads.core.StringDecoder;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.report.model.data.KeyValue;
import com.kwad.sdk.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

@KsJson
public class LogPayload extends CommercialBaseInfo {
  public List<KeyValue> items;
  public int code;

  @Override
  public JSONObject toJson() {
    JSONObject content = new JSONObject();
    // items must be non-null, or the loop throws NullPointerException.
    for (KeyValue item : items) {
      JsonUtils.putValue(content, item.key, item.value);
    }
    // The code is put after all items, into the same inner object.
    JsonUtils.putValue(content, StringDecoder.decode(""), code);
    JSONObject result = new JSONObject();
    JsonUtils.putValue(result, StringDecoder.decode(""), content);
    return result;
  }
}
