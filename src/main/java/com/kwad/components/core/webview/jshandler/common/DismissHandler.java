/*
 * Forwards a dismiss request from page script to a DismissListener on the UI thread. The argument
 * string and the JS callback are ignored, so the page never gets a reply.
 */
package com.kwad.components.core.webview.jshandler.common;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.utils.HandlerUtils;

public final class DismissHandler implements JsHandler {
    public DismissListener callback;

    public DismissHandler(DismissListener listener) {
        this.callback = listener;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // The listener is read inside the posted Runnable. A dismiss that runs after onDestroy
        // therefore finds null and does nothing.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (DismissHandler.this.callback != null) {
                    DismissHandler.this.callback.onDismiss();
                }
            }
        });
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        // Dropping the listener makes later calls no-ops and releases the owner.
        this.callback = null;
    }
}
