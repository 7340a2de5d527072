/*
 * Forwards a page's network request from the JavaScript bridge to WebCardRequest and relays the
 * outcome back to the page. handleJsCall stores the callback in a field, parses the params JSON
 * into RequestParams and starts the request. The anonymous WebCardRequest.Callback reads that
 * field, not a captured copy, when the reply arrives. Calling onDestroy before then clears the
 * field and the reply is dropped.
 */
package com.kwad.sdk.core.webview.handlers;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.request.WebCardRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebCardRequestHandler implements JsHandler {

    public JsCallback callback;

    @Override
    public void handleJsCall(final String params, @NonNull final JsCallback callback) {
        // Stored before parsing so the parse-error path and the later reply use the same field; a
        // second call overwrites it, so a reply to an earlier pending request goes to the newest
        // callback.
        this.callback = callback;
        final RequestParams requestParams = new RequestParams();
        try {
            requestParams.parseJson(new JSONObject(params));
            sendRequest(requestParams);
        } catch (JSONException e) {
            if (this.callback != null) {
                this.callback.onError(-1, StringDecoder.decode(""));
            }
            Logger.printStackTraceOnly(e);
        }
    }

    private void sendRequest(final RequestParams requestParams) {
        new WebCardRequest().request(requestParams, new WebCardRequest.Callback() {
            @Override
            public void onSuccess(@NonNull final WebCardGetDataResponse response) {
                // The null check covers onDestroy having run while the request was still pending;
                // the same applies on the error path.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(final int code, final String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    @NonNull
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void onDestroy() {
        // Only the callback is released; a request already under way is not stopped, its outcome
        // is just discarded.
        callback = null;
    }

    @KsJson
    public static final class RequestParams extends ResponseModel implements JsonModel {
        public String url;
        public String method;
        public String params;
    }
}
