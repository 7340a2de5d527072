/*
 * Passes model data from page script to subclasses. The argument is parsed into ModelParams and
 * handed to onModel. Invalid JSON prints a stack trace and skips onModel, and the JS callback is
 * never answered.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.ModelParams;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型数据回传
 */
public class ModelHandler implements JsHandler {

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        ModelParams modelParams = new ModelParams();
        try {
            modelParams.parseJson(new JSONObject(str));
            onModel(modelParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Hook for subclasses; the base version ignores the model.
     */
    public void onModel(ModelParams modelParams) {
    }
}
