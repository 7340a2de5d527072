/*
 * Notifies the registered EventListener2 on each script call, ignoring the payload and never
 * answering the callback. Once onDestroy clears the listener, calls do nothing.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

public final class EventHandler implements JsHandler {

    public interface EventListener2 {
        void onEvent();
    }

    public EventListener2 listener;

    public final void setListener(EventListener2 l) {
        listener = l;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // Null until setListener is called, and null again after onDestroy.
        if (listener != null) {
            listener.onEvent();
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        listener = null;
    }
}
