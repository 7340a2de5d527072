/*
 * Maps an aggregation card's change time, daily maximum and interval to and from JSON under
 * decoded keys. The generic overrides cast the model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AggregationCardInfoParser implements JsonConverter {

    public static void parseJson(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) return;
        // Both int fields read as 0 when their keys are missing, the value toJson leaves out.
        aggregationCardInfo.changeTime = jSONObject.optInt(StringDecoder.decode(""));
        aggregationCardInfo.maxTimesPerDay = jSONObject.optInt(StringDecoder.decode(""));
        // The interval falls back to a long parsed from a decoded string, built on every call with
        // new Long. Only a present numeric value replaces it.
        aggregationCardInfo.intervalTime = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
    }

    public static JSONObject toJson(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        if (aggregationCardInfo.changeTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), aggregationCardInfo.changeTime);
        }
        if (aggregationCardInfo.maxTimesPerDay != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), aggregationCardInfo.maxTimesPerDay);
        }
        // intervalTime is always written, even when 0, because leaving it out would make the next
        // parse use the fallback instead of the stored value.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), aggregationCardInfo.intervalTime);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdMatrixInfo.AggregationCardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.AggregationCardInfo) jsonModel, jSONObject);
    }
}
