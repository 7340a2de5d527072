/*
 * Copies the four numeric fields of AdRequestParams between the model and a JSONObject under
 * decoded keys. readFields uses optInt and optLong, so a missing or non-numeric entry becomes 0.
 * writeFields skips any field that is 0, which keeps a write-then-read cycle stable. The interface
 * methods cast the model and forward to these static helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.AdRequestParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdRequestParamsJsonConverter implements JsonConverter {
    public static void readFields(AdRequestParams paramAdRequestParams, JSONObject paramJSONObject) {
        // With no source object nothing is assigned, so earlier values survive.
        if (paramJSONObject == null) {
            return;
        }
        paramAdRequestParams.adStyle = paramJSONObject.optInt(StringDecoder.decode(""));
        paramAdRequestParams.taskType = paramJSONObject.optInt(StringDecoder.decode(""));
        paramAdRequestParams.count = paramJSONObject.optInt(StringDecoder.decode(""));
        paramAdRequestParams.timestamp = paramJSONObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(AdRequestParams paramAdRequestParams, JSONObject paramJSONObject) {
        // Writes go into the caller's object when one is given, and the same instance is returned;
        // otherwise a new one is made.
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        if (paramAdRequestParams.adStyle != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramAdRequestParams.adStyle);
        if (paramAdRequestParams.taskType != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramAdRequestParams.taskType);
        if (paramAdRequestParams.count != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramAdRequestParams.count);
        // timestamp is read with optLong, so values beyond the int range survive the round trip.
        if (paramAdRequestParams.timestamp != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramAdRequestParams.timestamp);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((AdRequestParams) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((AdRequestParams) paramT, paramJSONObject);
    }
}
