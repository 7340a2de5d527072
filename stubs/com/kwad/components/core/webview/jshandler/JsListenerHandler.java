// Stand-in for the Kuaishou SDK's bridge handler through which a web page registers a listener: it keeps the page's
// callback, tells its own callback what the page registered, and later sends data to the page.
package com.kwad.components.core.webview.jshandler;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.handler.BaseHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;

public class JsListenerHandler extends BaseHandler {
    private final JsListenerCallback callback;

    public JsListenerHandler(JsListenerCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void handleJsCall(String params, JsCallback jsCallback) {
        super.handleJsCall(params, jsCallback);
        if (callback != null) {
            callback.onRegister(this, params);
        }
    }

    public void notifyData(JsonModel data) {
        sendData(data);
    }
}
