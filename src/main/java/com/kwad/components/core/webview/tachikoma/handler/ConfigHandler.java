/*
 * Replies to every page script call with ConfigHelper.getConfigData() and ignores the argument
 * string. It holds no state, so onDestroy has nothing to release.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

public final class ConfigHandler implements JsHandler {

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // The reply is sent at once, on whatever thread made the call.
        jsCallback.onSuccess(ConfigHelper.getConfigData());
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
