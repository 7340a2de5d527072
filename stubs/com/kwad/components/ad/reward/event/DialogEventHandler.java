// Stand-in for the Kuaishou SDK's bridge handler of reward dialog events: reads the event from the call and hands it
// to its listener on the main thread.
package com.kwad.components.ad.reward.event;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.utils.HandlerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogEventHandler implements JsHandler {
    private DialogEventListener listener;

    public DialogEventHandler(DialogEventListener listener) {
        this.listener = listener;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        final DialogEvent event = new DialogEvent();
        try {
            event.parseJson(new JSONObject(params));
        } catch (JSONException e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        });
        callback.onSuccess(null);
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
