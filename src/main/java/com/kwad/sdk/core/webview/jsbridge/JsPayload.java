/*
 * Mutable JSON model of three strings, a page id, data and a tag, read from and written back to
 * JSON under the same keys.
 */
package com.kwad.sdk.core.webview.jsbridge;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsPayload implements JsonModel {
    public String pageId;
    public String data;
    public String tag;

    @Override
    public void parseJson(@Nullable JSONObject json) {
        // A null object leaves all three fields unchanged, which is null on a new instance.
        if (json == null) {
            return;
        }
        // optString yields an empty string for a missing key, so after a non-null parse none of
        // the fields is null.
        pageId = json.optString(StringDecoder.decode(""));
        data = json.optString(StringDecoder.decode(""));
        tag = json.optString(StringDecoder.decode(""));
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // Writes the current field values, so fields never parsed or assigned are passed on as
        // null.
        JsonUtils.putValue(json, StringDecoder.decode(""), pageId);
        JsonUtils.putValue(json, StringDecoder.decode(""), data);
        JsonUtils.putValue(json, StringDecoder.decode(""), tag);
        return json;
    }
}
