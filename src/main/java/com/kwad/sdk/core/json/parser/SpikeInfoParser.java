/*
 * Reads and writes a SpikeInfo's end time, sold stock and original stock as one JSONObject, with
 * keys from StringDecoder.decode. Parsing fills all three fields from optLong and optInt, which
 * give 0 for a missing or non-numeric value. Serialising writes only non-zero fields into the
 * supplied object, or into a new one when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SpikeInfoParser implements JsonConverter {
    public static void parseSpikeInfo(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        spikeInfo.endTime = jSONObject.optLong(StringDecoder.decode(""));
        spikeInfo.soldStock = jSONObject.optInt(StringDecoder.decode(""));
        spikeInfo.originalStock = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toSpikeInfoJson(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A field of 0 writes no key: soldStock 0 with originalStock 50 puts only originalStock,
        // plus endTime if set, into the object.
        if (spikeInfo.endTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), spikeInfo.endTime);
        }
        if (spikeInfo.soldStock != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), spikeInfo.soldStock);
        }
        if (spikeInfo.originalStock != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), spikeInfo.originalStock);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSpikeInfo((AdProductInfo.SpikeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSpikeInfoJson((AdProductInfo.SpikeInfo) jsonModel, jSONObject);
    }
}
