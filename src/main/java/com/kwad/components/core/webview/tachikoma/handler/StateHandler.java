/*
 * Exchanges visibility state with page script. A JS call goes to BaseHandler and then tells the
 * StateListener. sendVisible pushes a StateData whose state is 1 for true and 2 for false.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;

public final class StateHandler extends BaseHandler {

    public StateListener listener;

    public interface StateListener {
        void onStateChanged(StateHandler stateHandler);
    }

    public final void setListener(StateListener stateListener) {
        this.listener = stateListener;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        super.handleJsCall(str, jsCallback);
        if (this.listener != null) {
            // Passing this lets the listener answer at once, for example with sendVisible.
            this.listener.onStateChanged(this);
        }
    }

    public final void sendVisible(boolean z) {
        StateData stateData = new StateData();
        stateData.state = (z ? 1 : 2);
        sendData(stateData);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        // Releases BaseHandler's state first, then drops the listener so later calls notify no
        // one.
        super.onDestroy();
        this.listener = null;
    }


    @KsJson
    public static class StateData extends ResponseModel {
        public int state;
    }
}
