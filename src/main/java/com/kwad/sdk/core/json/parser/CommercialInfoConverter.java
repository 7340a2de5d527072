/*
 * Converts a CommercialInfo to and from a JSONObject, with two int fields and three string fields
 * each stored under a key from StringDecoder.decode. toJson leaves out zero ints and null or empty
 * strings, and parseJson reads an absent key back as 0 or "", so a round trip keeps every value
 * except a null string, which comes back as "".
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.report.CommercialInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialInfoConverter implements JsonConverter {
    /**
     * A null object returns at once and leaves the model untouched; otherwise every field is
     * overwritten, and optInt gives 0 for an absent or non-numeric value.
     */
    public static void parseJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        commercialInfo.status = jSONObject.optInt(StringDecoder.decode(""));
        commercialInfo.errorCode = jSONObject.optInt(StringDecoder.decode(""));
        commercialInfo.url = jSONObject.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null", so this check stores "" instead; a
        // real string "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(commercialInfo.url)) {
            commercialInfo.url = "";
        }
        commercialInfo.errorMsg = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialInfo.errorMsg)) {
            commercialInfo.errorMsg = "";
        }
        commercialInfo.extraMsg = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialInfo.extraMsg)) {
            commercialInfo.extraMsg = "";
        }
    }

    /**
     * Writes into the given object when one is passed, so keys already there for skipped fields
     * stay as they were; a null argument gets a new object.
     */
    public static JSONObject toJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (commercialInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.status);
        }
        if (commercialInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.errorCode);
        }
        if (commercialInfo.url != null && !commercialInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.url);
        }
        if (commercialInfo.errorMsg != null && !commercialInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.errorMsg);
        }
        if (commercialInfo.extraMsg != null && !commercialInfo.extraMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.extraMsg);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model is not a CommercialInfo.
        parseJson((CommercialInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CommercialInfo) jsonModel, jSONObject);
    }
}
