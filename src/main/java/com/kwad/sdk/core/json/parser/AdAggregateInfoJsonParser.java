/*
 * Converts an AdInfo.AdAggregateInfo to and from a JSONObject, one key per field, with each key
 * produced at run time by StringDecoder.decode. The static fromJson and toJson do the work, and
 * the two JsonConverter overrides only cast the JsonModel and delegate to them. toJson leaves out
 * default values, and fromJson falls back to 0 and "" for those same values.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdAggregateInfoJsonParser implements JsonConverter {
    /**
     * Reads three fields into the given model, which must be non-null. A null jsonObject returns
     * at once and leaves every field as it was.
     */
    public static void fromJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adAggregateInfo.aggregateAdType = jsonObject.optInt(StringDecoder.decode(""));
        adAggregateInfo.upperTab = jsonObject.optString(StringDecoder.decode(""));
        // optString yields the text "null" for a JSON null, so this turns it back into an empty
        // string. A real string "null" is emptied the same way.
        if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
            adAggregateInfo.upperTab = "";
        }
        adAggregateInfo.hotTagUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
            adAggregateInfo.hotTagUrl = "";
        }
    }

    public static JSONObject toJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int aggregateAdType = adAggregateInfo.aggregateAdType;
        if (aggregateAdType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), aggregateAdType);
        }
        String upperTab = adAggregateInfo.upperTab;
        // An upperTab of null or "" is left out. Both come back as "" through fromJson, so a null
        // never survives the round trip.
        if (upperTab != null && !upperTab.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adAggregateInfo.upperTab);
        }
        String hotTagUrl = adAggregateInfo.hotTagUrl;
        if (hotTagUrl != null && !hotTagUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adAggregateInfo.hotTagUrl);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdInfo.AdAggregateInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.AdAggregateInfo) jsonModel, jsonObject);
    }
}
