/*
 * Maps the userName and content strings of a live-message item to and from a JSONObject under keys
 * from StringDecoder.decode. Reading assigns both fields and replaces the text form of a JSON null
 * with an empty string. Writing adds a field only when it is non-null and non-empty, so an item
 * with both strings empty adds no keys. The list parser builds one such item per array element and
 * has it parse its own JSON.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLiveMessageItemJsonParser implements JsonConverter {

    /**
     * Null input leaves both strings as they were; a missing key sets the field to the empty
     * string that optString returns.
     */
    public static void readFields(AdLiveMessageItemInfo adLiveMessageItemInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        adLiveMessageItemInfo.userName = jsonObject.optString(StringDecoder.decode(""));
        // Turns a JSON null, which optString renders as the text of JSONObject.NULL, into "" so it
        // is not written back out as that text.
        if (JSONObject.NULL.toString().equals(adLiveMessageItemInfo.userName)) {
            adLiveMessageItemInfo.userName = "";
        }
        adLiveMessageItemInfo.content = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLiveMessageItemInfo.content)) {
            adLiveMessageItemInfo.content = "";
        }
    }

    /**
     * Returns the passed object with the fields added, or a new object when null is passed.
     */
    public static JSONObject writeFields(AdLiveMessageItemInfo adLiveMessageItemInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        if (adLiveMessageItemInfo.userName != null && !adLiveMessageItemInfo.userName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLiveMessageItemInfo.userName);
        }
        if (adLiveMessageItemInfo.content != null && !adLiveMessageItemInfo.content.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLiveMessageItemInfo.content);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((AdLiveMessageItemInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdLiveMessageItemInfo) jsonModel, jsonObject);
    }
}
