/*
 * Converts an AdLiveMessageInfoList to and from JSON by holding its items in one JSON array under
 * a key from StringDecoder.decode. Reading rebuilds the list from scratch, creating an
 * AdLiveMessageItemInfo for each array element and letting it parse its own object. Writing hands
 * the whole list to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList;
import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdLiveMessageListJsonParser implements JsonConverter {

    public static void readFields(AdLiveMessageInfoList adLiveMessageInfoList, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // The list is replaced even when the array key is missing, so any non-null JSON drops
        // earlier items and leaves at least an empty list; a null JSON keeps the old list.
        adLiveMessageInfoList.adLiveMessageInfos = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject yields null for an element that is not an object; the item is
                // added regardless, keeping one entry per array element.
                AdLiveMessageItemInfo item = new AdLiveMessageItemInfo();
                item.parseJson(jsonArray.optJSONObject(i));
                adLiveMessageInfoList.adLiveMessageInfos.add(item);
            }
        }
    }

    public static JSONObject writeFields(AdLiveMessageInfoList adLiveMessageInfoList, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Unlike the other fields in these parsers, the list is written without an emptiness
        // check, so how a null or empty list appears is up to JsonUtils.putValue.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLiveMessageInfoList.adLiveMessageInfos);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((AdLiveMessageInfoList) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdLiveMessageInfoList) jsonModel, jsonObject);
    }
}
