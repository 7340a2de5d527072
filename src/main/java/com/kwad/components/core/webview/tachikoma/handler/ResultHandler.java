/*
 * Delivers results from page script to a ResultListener as WebCardData and never answers the JS
 * callback.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.core.webview.handlers.card.WebCardData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回传消息
 */
public final class ResultHandler implements JsHandler {

    /**
     * May be null; calls made without a listener parse the data and then drop it.
     */
    public ResultListener listener;

    public interface ResultListener {
        void onResult(WebCardData webcardData);
    }

    public ResultHandler(ResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        WebCardData webcardData = new WebCardData();
        // A JSON error is only logged and does not stop delivery. If the string is not valid JSON,
        // the listener still receives a WebCardData that was never filled.
        try {
            webcardData.parseJson(new JSONObject(str));
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
        if (this.listener != null) {
            this.listener.onResult(webcardData);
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
}
