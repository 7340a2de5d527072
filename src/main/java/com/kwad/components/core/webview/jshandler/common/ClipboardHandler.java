/*
 * Takes text sent by page script and passes it to AdTask.putText, using a Context held in a weak
 * reference. The JSON argument is parsed into TextInfo. The callback gets success or error -1,
 * following the boolean that putText returns.
 */
package com.kwad.components.core.webview.jshandler.common;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.utils.AdTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ClipboardHandler implements JsHandler {
    public final WeakReference<Context> contextRef;

    public ClipboardHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        // Every throwable is swallowed, including one from malformed JSON, so in that case the
        // page gets no reply at all.
        try {
            // A cleared reference yields null, and the call then does nothing.
            Context context = this.contextRef.get() != null ? this.contextRef.get() : null;
            if (context != null) {
                TextInfo textInfo = new TextInfo();
                textInfo.parseJson(new JSONObject(str));
                if (AdTask.putText(context, StringDecoder.decode(""), textInfo.text)) {
                    jsCallback.onSuccess(null);
                } else {
                    jsCallback.onError(-1, StringDecoder.decode(""));
                }
            }
        } catch (Throwable th) {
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
     * Request model; only its text field is read.
     */
    @KsJson
    public static class TextInfo extends ResponseModel {
        public String text;
    }
}
