/*
 * Sends a boolean result to the script side as a StatusData whose status field is 1 for true and 0
 * for false.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.handler.BaseHandler;
import com.kwad.sdk.core.response.base.ResponseModel;

public final class StatusSender extends BaseHandler {

    @KsJson
    public static class StatusData extends ResponseModel {
        public int status;
    }

    public final void sendStatus(boolean result) {
        StatusData s = new StatusData();
        // The flag is encoded as an int; for example, sendStatus(true) sends status 1.
        s.status = result ? 1 : 0;
        sendData(s);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
