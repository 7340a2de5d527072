/*
 * Replies to page script with the PageInfo2 given at construction, the same object on every call.
 * If pageInfo is null, the call gets no reply.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.data.PageInfo2;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

public final class ScriptParams implements JsHandler {
    /**
     * Public and non-final, so each call replies with whatever object is stored at that moment.
     */
    public PageInfo2 pageInfo;

    public ScriptParams(PageInfo2 pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        if (pageInfo != null) {
            jsCallback.onSuccess(pageInfo);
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
