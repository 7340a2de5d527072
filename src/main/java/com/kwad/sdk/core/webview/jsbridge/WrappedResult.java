/*
 * Wraps any JsonModel as a success reply, with a result code fixed at 1 and the payload nested
 * under a second key; parseJson does nothing, so it cannot be read back.
 */
package com.kwad.sdk.core.webview.jsbridge;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WrappedResult implements JsonModel {
    public final int result;
    public final JsonModel payload;

    public WrappedResult(JsonModel payload) {
        // The result is always 1, unlike the -1 the handlers here pass on their error paths.
        this.result = 1;
        this.payload = payload;
    }

    @Override
    public void parseJson(@Nullable JSONObject json) {

    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode(""), result);
        // The payload is nested as a JSON object through JsonUtils.putModel instead of being
        // flattened into this object.
        JsonUtils.putModel(json, StringDecoder.decode(""), payload);
        return json;
    }
}
