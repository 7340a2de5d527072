/*
 * Converts a CommercialInfo's status, business type, request and log ids and timestamp between
 * JSON and the model under decoded keys. On parse, numbers default to 0 and ids to empty. toJson
 * skips exactly those values, so a missing field and a default field look the same in both
 * directions. The overrides cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.report.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialInfoParser implements JsonConverter {

    public static void parseJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) return;
        commercialInfo.status = jSONObject.optInt(StringDecoder.decode(""));
        commercialInfo.bizType = jSONObject.optInt(StringDecoder.decode(""));
        commercialInfo.requestId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialInfo.requestId)) {
            commercialInfo.requestId = "";
        }
        commercialInfo.logId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialInfo.logId)) {
            commercialInfo.logId = "";
        }
        // timestamp is read with optInt, so only an int-sized value arrives intact; a larger
        // number is narrowed to int.
        commercialInfo.timestamp = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        // 0 is what parseJson reads for a missing status, so it is not written.
        if (commercialInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.status);
        }
        if (commercialInfo.bizType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.bizType);
        }
        // Null and empty ids are both skipped. Parsing then yields empty, so a null id comes back
        // as empty.
        if (commercialInfo.requestId != null && !commercialInfo.requestId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.requestId);
        }
        if (commercialInfo.logId != null && !commercialInfo.logId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.logId);
        }
        if (commercialInfo.timestamp != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialInfo.timestamp);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((CommercialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CommercialInfo) jsonModel, jSONObject);
    }
}
