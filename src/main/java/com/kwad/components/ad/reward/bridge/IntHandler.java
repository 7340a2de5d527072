/*
 * Reads one integer field from each script call's JSON payload and hands it to the IntListener
 * given at construction. onDestroy drops the listener, so later calls do nothing.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntHandler implements JsHandler {

    public IntListener listener;

    public IntHandler(IntListener l) {
        listener = l;
    }

    public interface IntListener {
        void onInt(int value);
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        if (listener != null) {
            // Zero is the fallback. It reaches the listener both when the payload is not valid
            // JSON and when optInt finds the field absent or not numeric, so the listener cannot
            // tell these cases from a real 0.
            int value = 0;
            try {
                value = new JSONObject(str).optInt(StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onInt(value);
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
