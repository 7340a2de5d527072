/*
 * Moves a DailyLimitInfo's day count and last time between the object and JSON. Callers use either
 * the typed static methods or the JsonConverter overrides, which cast a generic model to
 * DailyLimitInfo.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import org.json.JSONObject;

public final class AdProgressParser implements com.kwad.sdk.core.JsonConverter {
    public static void parseJson(com.kwad.components.core.limit.DailyLimitInfo dailyLimitInfo, JSONObject jSONObject) {
        // A null source leaves both fields unchanged.
        if (jSONObject == null) {
            return;
        }
        // Missing keys read as 0 through optInt and optLong, with lastTime held as a long.
        dailyLimitInfo.dayCount = jSONObject.optInt(StringDecoder.decode(""));
        dailyLimitInfo.lastTime = jSONObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject toJson(com.kwad.components.core.limit.DailyLimitInfo dailyLimitInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are left out on write. Since a missing key parses back as 0, a dayCount of 0
        // writes nothing and still reads back as 0.
        if (dailyLimitInfo.dayCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), dailyLimitInfo.dayCount);
        }
        if (dailyLimitInfo.lastTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), dailyLimitInfo.lastTime);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.components.core.limit.DailyLimitInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.limit.DailyLimitInfo) jsonModel, jSONObject);
    }
}
