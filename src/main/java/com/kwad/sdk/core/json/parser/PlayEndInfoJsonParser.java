/*
 * Converts an AdStyleInfo.PlayEndInfo to and from an org.json object: two int fields and two
 * nested models, each under a key produced by StringDecoder.decode. The ints default to 0 when
 * missing and are omitted when 0. The nested models are recreated on every parse and written
 * through JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayEndInfoJsonParser implements JsonConverter {
    public static void parseJson(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        playEndInfo.type = jsonObject.optInt(StringDecoder.decode(""));
        playEndInfo.showLandingPage3 = jsonObject.optInt(StringDecoder.decode(""));
        // New instances replace any existing nested models each time, so values from an earlier
        // parse never carry into this one.
        playEndInfo.adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
        playEndInfo.adWebCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        playEndInfo.endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
        playEndInfo.endTopToolBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int type = playEndInfo.type;
        if (type != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), playEndInfo.type);
        }
        int showLandingPage3 = playEndInfo.showLandingPage3;
        // A showLandingPage3 of 0 writes no key and reads back as 0; a value such as 1 round-trips
        // unchanged.
        if (showLandingPage3 != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), playEndInfo.showLandingPage3);
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playEndInfo.adWebCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), playEndInfo.endTopToolBarInfo);
        return jsonObject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Any other model type throws ClassCastException; the static overload handles the call.
        AdStyleInfo.PlayEndInfo playEndInfo = (AdStyleInfo.PlayEndInfo) jsonModel;
        return toJson(playEndInfo, jsonObject);
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        AdStyleInfo.PlayEndInfo playEndInfo = (AdStyleInfo.PlayEndInfo) jsonModel;
        parseJson(playEndInfo, jsonObject);
    }
}
