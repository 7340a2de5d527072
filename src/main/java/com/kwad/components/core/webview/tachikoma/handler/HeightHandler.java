/*
 * Reports a height to page script. Each call asks the HeightProvider for its current value and
 * replies with a HeightInfo, which serializes to a one-field JSON object. Without a provider the
 * call gets no reply.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class HeightHandler extends BaseHandler {

    public final HeightProvider heightProvider;

    /**
     * getHeight is marked MainThread and handleJsCall calls it directly, so calls are expected to
     * arrive on the main thread.
     */
    public interface HeightProvider {
        @MainThread
        int getHeight();
    }

    public HeightHandler(HeightProvider heightProvider) {
        this.heightProvider = heightProvider;
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        HeightInfo heightInfo = new HeightInfo();
        if (this.heightProvider != null) {
            heightInfo.height = this.heightProvider.getHeight();
            jsCallback.onSuccess(heightInfo);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
    }


    /**
     * Used only for output: parseJson is empty, and toJson writes height under a decoded key.
     */
    public static final class HeightInfo implements JsonModel {
        public int height;

        @Override
        public final void parseJson(@Nullable JSONObject jSONObject) {
        }

        @Override
        public final JSONObject toJson() {
            JSONObject jSONObject = new JSONObject();
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), this.height);
            return jSONObject;
        }
    }
}
