/*
 * Reads and writes the four fields of a JsHandler.ErrorInfo as flat JSON values, using 0 and false
 * for absent keys when reading. Writing skips each field still at that default, so reading the
 * output back restores the same values: an errorCode of 0 is left out and comes back as 0 from
 * optInt.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ErrorInfoParser implements JsonConverter {
    public static void fromJson(JsHandler.ErrorInfo errorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        errorInfo.errorCode = jsonObject.optInt(StringDecoder.decode(""));
        errorInfo.errorType = jsonObject.optInt(StringDecoder.decode(""));
        // errorTime is read with optLong, so values beyond the int range are kept whole.
        errorInfo.errorTime = jsonObject.optLong(StringDecoder.decode(""));
        errorInfo.reported = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(JsHandler.ErrorInfo errorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (errorInfo.errorCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), errorInfo.errorCode);
        }
        if (errorInfo.errorType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), errorInfo.errorType);
        }
        if (errorInfo.errorTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), errorInfo.errorTime);
        }
        if (errorInfo.reported) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), errorInfo.reported);
        }
        return jsonObject;
    }

    /**
     * Casts to JsHandler.ErrorInfo; any other JsonModel passed here fails with ClassCastException.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((JsHandler.ErrorInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((JsHandler.ErrorInfo) jsonModel, jsonObject);
    }
}
