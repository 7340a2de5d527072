/*
 * Pushes a NameData object to the script side through BaseHandler.sendData each time sendName is
 * called.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.handler.BaseHandler;
import com.kwad.sdk.core.response.base.ResponseModel;

public final class NameSender extends BaseHandler {

    @KsJson
    public static class NameData extends ResponseModel {
        public String name;

        {
            // Instance initializer: every NameData starts with this decoded name, so each sendName
            // sends the same value.
            name = StringDecoder.decode("");
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    public final void sendName() {
        sendData(new NameData());
    }
}
