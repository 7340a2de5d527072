/*
 * Converts the single message string of MessageHandler.MessageData to and from JSON.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.MessageHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PageMessageParser implements JsonConverter {
    public static void fromJson(MessageHandler.MessageData messageData, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        messageData.message = jsonObject.optString(StringDecoder.decode(""));
        // optString yields the text "null" for a JSON null and an empty string for a missing key,
        // so both cases end up as an empty message.
        if (JSONObject.NULL.toString().equals(messageData.message)) {
            messageData.message = "";
        }
    }

    public static JSONObject toJson(MessageHandler.MessageData messageData, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty messages are left out, and reading the result back gives an empty message
        // in either case, so a null message returns as empty.
        if (messageData.message != null && !messageData.message.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), messageData.message);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((MessageHandler.MessageData) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((MessageHandler.MessageData) jsonModel, jsonObject);
    }
}
