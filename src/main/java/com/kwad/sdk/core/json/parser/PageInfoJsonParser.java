/*
 * Maps the single pageType integer of a PageInfo to and from a JSONObject under a key decoded by
 * StringDecoder, through static methods that the JsonConverter overrides reach by casting.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PageInfoJsonParser implements JsonConverter {
    public static void fromJson(PageInfo pageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Absent or non-numeric values read as 0, and a null object leaves pageType unchanged.
        pageInfo.pageType = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(PageInfo pageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // pageType 0 is omitted, which matches the 0 that fromJson reads for a missing key.
        if (pageInfo.pageType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), pageInfo.pageType);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((PageInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((PageInfo) jsonModel, jSONObject);
    }
}
