/*
 * Supplies OpenAppHandler's parseValue. It reads the value field of a JSON argument through
 * Request. Any failure, such as a string that is not JSON, returns null instead of throwing.
 */
package com.kwad.components.core.webview.jshandler.common;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.jshandler.OpenAppHandler;
import com.kwad.sdk.core.response.base.ResponseModel;

import org.json.JSONObject;

/**
 * 参数转换
 */
public final class ValueParseHandler extends OpenAppHandler {

    @Override
    public final String parseValue(String str) {
        try {
            Request request = new Request();
            request.parseJson(new JSONObject(str));
            return request.value;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Request model whose only field is the value returned by parseValue.
     */
    @KsJson
    public static class Request extends ResponseModel {
        public String value;
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
