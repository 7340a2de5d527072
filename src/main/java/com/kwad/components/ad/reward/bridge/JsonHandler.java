/*
 * Parses each script call's JSON payload into a TachikomaEventInfo and passes it to the
 * ParsedListener set through setListener.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.TachikomaEventInfo;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHandler implements JsHandler {

    public interface ParsedListener {
        void onParsed(TachikomaEventInfo info);
    }

    public ParsedListener listener;

    public final void setListener(ParsedListener r) {
        listener = r;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // Unlike DataHandler, parsing happens even when no listener is set, and the result is then
        // discarded. Malformed JSON is logged and the listener is skipped; the callback is never
        // answered.
        TachikomaEventInfo result = new TachikomaEventInfo();
        try {
            result.parseJson(new JSONObject(str));
            if (listener != null) {
                listener.onParsed(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        // The key is decoded on every call rather than stored.
        return StringDecoder.decode("ZCNuDAR7Lmsj");
    }

    @Override
    public final void onDestroy() {
        listener = null;
    }
}
