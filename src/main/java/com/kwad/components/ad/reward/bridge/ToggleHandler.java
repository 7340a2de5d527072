/*
 * Reads an enabled flag from each script call's JSON payload and delivers it to the overridable
 * onToggle hook on the UI thread.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.utils.HandlerUtils;
import com.kwad.sdk.utils.SafeTask;

import org.json.JSONObject;

public class ToggleHandler implements JsHandler {

    public void onToggle(boolean enabled) {}

    @Override
    public final void handleJsCall(final String str, @NonNull JsCallback jsCallback) {
        // Both the parsing and the hook run later in a posted task rather than on the calling
        // thread, and the callback is never answered.
        HandlerUtils.postOnUiThread(new SafeTask() {
            @Override
            public final void doTask() {
                // False is the fallback: any failure while parsing leaves it unchanged, so
                // onToggle runs on every call, even for a malformed payload.
                boolean enabled = false;
                try {
                    ToggleData data = new ToggleData();
                    data.parseJson(new JSONObject(str));
                    enabled = data.enabled;
                } catch (Exception ignore) {}
                onToggle(enabled);
            }
        });
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {}

    @KsJson
    public static class ToggleData extends ResponseModel {
        public boolean enabled;
    }
}
