/*
 * Turns each incoming script call into a TkSwitchInfo parsed from its JSON payload and passes it
 * to the registered DataListener. Without a listener the payload is not parsed at all. onDestroy
 * clears the listener, so calls that arrive afterwards are dropped.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.TkSwitchInfo;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataHandler implements JsHandler {

    public interface DataListener {
        void onData(TkSwitchInfo switchInfo);
    }

    public DataListener listener;

    public final void setListener(DataListener l) {
        listener = l;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // The callback is never answered. A payload that is not valid JSON is logged and the
        // listener is not called.
        if (listener != null) {
            TkSwitchInfo switchInfo = new TkSwitchInfo();
            try {
                switchInfo.parseJson(new JSONObject(str));
                listener.onData(switchInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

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
