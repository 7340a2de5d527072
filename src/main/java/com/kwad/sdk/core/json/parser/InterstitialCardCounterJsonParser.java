/*
 * Converts an interstitial card counter's timestamp and count between object fields and JSON, with
 * field keys produced by StringDecoder.decode. Both directions follow the same rule: a value of 0
 * is not written, and a missing key reads back as 0. The JsonConverter overrides cast the model to
 * the card counter type and forward to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialCardCounterJsonParser implements JsonConverter {
    /**
     * With a null json the counter keeps its current values instead of being reset to 0.
     */
    public static void populateFromJson(com.kwad.components.ad.interstitial.counter.CardCounter counter, JSONObject json) {
        if (json == null) {
            return;
        }
        counter.timestamp = json.optLong(StringDecoder.decode(""));
        counter.count = json.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(com.kwad.components.ad.interstitial.counter.CardCounter counter, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long timestamp = counter.timestamp;
        if (timestamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), timestamp);
        }
        int count = counter.count;
        if (count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), count);
        }
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((com.kwad.components.ad.interstitial.counter.CardCounter) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.ad.interstitial.counter.CardCounter) jsonModel, json);
    }
}
