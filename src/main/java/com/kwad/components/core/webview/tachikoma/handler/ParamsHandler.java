/*
 * Base for handlers that receive a TachikomaActionInfo from page script. The JSON argument is
 * parsed and handed to the abstract onParams. Invalid JSON prints a stack trace and skips
 * onParams. The JS callback is never answered.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.TachikomaActionInfo;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ParamsHandler implements JsHandler {

    public abstract void onParams(TachikomaActionInfo params);

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        TachikomaActionInfo eventParams = new TachikomaActionInfo();
        try {
            eventParams.parseJson(new JSONObject(str));
            onParams(eventParams);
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
}
