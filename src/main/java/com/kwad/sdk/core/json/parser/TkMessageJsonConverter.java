/*
 * Moves the single message string of TkMessageInfo between the model and a JSONObject, under a key
 * produced by StringDecoder. The read side turns a missing or JSON-null value into "". The write
 * side omits a null or empty message, so an empty message round-trips as an absent key.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkMessageInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkMessageJsonConverter implements JsonConverter {
    public static void readMessage(TkMessageInfo TkMessageInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        TkMessageInfo.message = object.optString(StringDecoder.decode(""));
        // optString yields "null" for a JSON null, and that value is mapped to "" here.
        if (JSONObject.NULL.toString().equals(TkMessageInfo.message)) {
            TkMessageInfo.message = "";
        }
    }

    public static JSONObject writeMessage(TkMessageInfo TkMessageInfo, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (TkMessageInfo.message != null && !TkMessageInfo.message.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), TkMessageInfo.message);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readMessage((TkMessageInfo) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeMessage((TkMessageInfo) model, object);
    }
}
