/*
 * Forwards every script call, whatever its payload, to the overridable onDismiss hook.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

public class DismissHandler implements JsHandler {

    public interface Listener {

    }

    public Listener listener;

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        onDismiss();
    }

    /**
     * Empty by default; a subclass overrides it to react to the call, and neither the payload nor
     * the callback is passed in.
     */
    public void onDismiss() {}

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
