/*
 * Sends EventParams from native code to page script through BaseHandler.sendData. It adds no JS
 * call handling of its own and only sets the key.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.data.EventParams;

public final class PostHandler extends BaseHandler {
    public final void postEvent(EventParams eventParams) {
        super.sendData(eventParams);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
