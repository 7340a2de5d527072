/*
 * Pushes integers to page script. JS calls go straight to BaseHandler, and sendNumber wraps a
 * value in NumberParams and sends it through BaseHandler.sendData.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.data.NumberParams;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;

/**
 * 发送数据
 */
public final class NumberHandler extends BaseHandler {

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        super.handleJsCall(str, jsCallback);
    }

    public final void sendNumber(int i) {
        NumberParams numberParams = new NumberParams();
        numberParams.value = i;
        super.sendData(numberParams);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
