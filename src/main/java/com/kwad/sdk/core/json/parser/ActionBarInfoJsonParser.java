/*
 * Copies the three long show-time fields of an ActionBarInfo between the model and a JSONObject,
 * keyed by decoded strings. parseFromJson reads every field, and toJson writes only the non-zero
 * ones. The two JsonModel overrides cast and delegate to these static methods, so callers holding
 * only the JsonConverter interface can use them.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActionBarInfoJsonParser implements JsonConverter {
    public static void parseFromJson(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject jsonObject) {
        // A null object returns early and leaves every field as it was; the model itself must be
        // non-null.
        if (jsonObject == null) {
            return;
        }
        // optLong gives 0 for a missing or non-numeric value, which is the value toJson omits, so
        // a 0 survives a round trip as an absent key.
        actionBarInfo.translateBtnShowTime = jsonObject.optLong(StringDecoder.decode(""));
        actionBarInfo.lightBtnShowTime = jsonObject.optLong(StringDecoder.decode(""));
        actionBarInfo.cardShowTime = jsonObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (actionBarInfo.translateBtnShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), actionBarInfo.translateBtnShowTime);
        }
        if (actionBarInfo.lightBtnShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), actionBarInfo.lightBtnShowTime);
        }
        if (actionBarInfo.cardShowTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), actionBarInfo.cardShowTime);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, jsonObject);
    }
}
