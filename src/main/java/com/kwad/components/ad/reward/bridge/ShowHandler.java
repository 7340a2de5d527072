/*
 * Sends a given TachikomaState to the script side through the inherited sendData, adding nothing
 * of its own.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.handler.BaseHandler;
import com.kwad.components.core.webview.tachikoma.model.TachikomaState;

public final class ShowHandler extends BaseHandler {

    public final void dispatch(TachikomaState state) {
        super.sendData(state);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
