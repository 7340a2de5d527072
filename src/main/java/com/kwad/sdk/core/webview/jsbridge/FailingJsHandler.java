/*
 * Fails every bridge call at once with code -1 and a fixed message, has an empty key and holds no
 * state.
 */
package com.kwad.sdk.core.webview.jsbridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

public final class FailingJsHandler implements JsHandler {

    @Override
    public void handleJsCall(final String params, @NonNull final JsCallback callback) {
        callback.onError(-1, StringDecoder.decode(""));
    }

    @Override
    @NonNull
    public String getKey() {
        return "";
    }

    @Override
    public void onDestroy() {

    }
}
