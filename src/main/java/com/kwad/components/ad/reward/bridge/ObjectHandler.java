/*
 * Sends a given TachikomaSceneInfo to the script side through the inherited sendData, adding no
 * state of its own.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.handler.BaseHandler;
import com.kwad.components.core.webview.tachikoma.scene.TachikomaSceneInfo;

public final class ObjectHandler extends BaseHandler {

    public final void dispatch(TachikomaSceneInfo info) {
        super.sendData(info);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }


}
