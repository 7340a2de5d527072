/*
 * Converts a CommercialEventInfo to and from a JSONObject by copying four string fields, pageUrl,
 * referrer, eventId and extra, each under a key produced by StringDecoder.decode. readJson and
 * writeJson adapt the two static methods to the JsonConverter interface by casting the JsonModel
 * argument. Reading maps missing or JSON-null values to an empty string, and writing skips null or
 * empty strings, so an empty field comes back as an empty string after a write and a read.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.event.CommercialEventInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialEventInfoJsonConverter implements JsonConverter {
    /**
     * A null JSONObject returns at once and leaves every field as it was; otherwise all four
     * fields are overwritten, and an absent key yields an empty string from optString.
     */
    public static void parseFromJson(CommercialEventInfo commercialEventInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        commercialEventInfo.pageUrl = jSONObject.optString(StringDecoder.decode(""));
        // optString renders a JSON null as the text "null", so that text is turned back into an
        // empty string; a real string value "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(commercialEventInfo.pageUrl)) {
            commercialEventInfo.pageUrl = "";
        }
        commercialEventInfo.referrer = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.referrer)) {
            commercialEventInfo.referrer = "";
        }
        commercialEventInfo.eventId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.eventId)) {
            commercialEventInfo.eventId = "";
        }
        commercialEventInfo.extra = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.extra)) {
            commercialEventInfo.extra = "";
        }
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns it; keys
     * already in a passed object stay, and the model itself must not be null because its fields
     * are read directly.
     */
    public static JSONObject toJson(CommercialEventInfo commercialEventInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = commercialEventInfo.pageUrl;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.pageUrl);
        }
        String str2 = commercialEventInfo.referrer;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.referrer);
        }
        String str3 = commercialEventInfo.eventId;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.eventId);
        }
        String str4 = commercialEventInfo.extra;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.extra);
        }
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model is not a CommercialEventInfo.
        parseFromJson((CommercialEventInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CommercialEventInfo) jsonModel, jSONObject);
    }
}
