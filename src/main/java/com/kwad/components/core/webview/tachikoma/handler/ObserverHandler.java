/*
 * Keeps page script in step with an ad's status. On each JS call it sends the template's current
 * mAdStatusInfo at once. As a java.util.Observer it also forwards each later AdStatusInfo update
 * through sendData.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;

import java.util.Observable;
import java.util.Observer;

public final class ObserverHandler extends BaseHandler implements Observer {
    public AdTemplate mAdTemplate;

    public ObserverHandler(AdTemplate adTemplate) {
        this.mAdTemplate = adTemplate;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        super.handleJsCall(str, jsCallback);
        // Sent on every call, not only the first, after BaseHandler has handled the call.
        sendData(this.mAdTemplate.mAdStatusInfo);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void update(Observable observable, Object obj) {
        // Any argument that is not an AdStatusInfo throws ClassCastException here. A null argument
        // sends nothing.
        AdStatusInfo adStatusInfo = (AdStatusInfo) obj;
        if (adStatusInfo != null) {
            sendData(adStatusInfo);
        }
    }
}
