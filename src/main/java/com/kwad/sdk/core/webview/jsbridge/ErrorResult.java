/*
 * Carries a numeric error code and message for a bridge reply and serialises them to JSON;
 * parseJson does nothing, so the model is write-only.
 */
package com.kwad.sdk.core.webview.jsbridge;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ErrorResult implements JsonModel {
    public final int result;
    public final String message;

    public ErrorResult(int result, String message) {
        this.result = result;
        this.message = message;
    }

    @Override
    public void parseJson(@Nullable JSONObject json) {

    }

    /**
     * Builds a fresh object on each call, writing the code and then the message under their keys.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode(""), result);
        JsonUtils.putValue(json, StringDecoder.decode(""), message);
        return json;
    }
}
