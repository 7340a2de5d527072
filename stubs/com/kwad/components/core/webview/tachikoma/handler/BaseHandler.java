// Stand-in for the Kuaishou SDK's Tachikoma bridge handler base: keeps the callback of the last call
// and later sends data to the page through it.
package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

public abstract class BaseHandler implements JsHandler {
    private JsCallback callback;

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        this.callback = callback;
    }

    public void sendData(JsonModel data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onDestroy() {
        callback = null;
    }
}
