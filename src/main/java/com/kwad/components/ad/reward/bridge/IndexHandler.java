/*
 * Answers every script call with a TachikomaFieldInfo that carries the index given at
 * construction, ignoring the incoming payload.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.TachikomaFieldInfo;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

public final class IndexHandler implements JsHandler {
    public int index;

    public IndexHandler(int index) {
        this.index = index;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // A fresh result object is built for each call. The index field is public and not final,
        // so each reply uses whatever value it holds at that moment.
        TachikomaFieldInfo result = new TachikomaFieldInfo();
        result.index = index;
        jsCallback.onSuccess(result);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {}
}
