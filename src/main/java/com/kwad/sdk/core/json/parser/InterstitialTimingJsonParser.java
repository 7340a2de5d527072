/*
 * Reads and writes an interstitial card timing record's timestamp, show count and click count
 * through a JSON object, using keys from StringDecoder.decode. Each value is written only when
 * nonzero and is read with optLong or optInt, which return 0 for a missing key, so the record
 * round-trips exactly. The JsonConverter overrides cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialTimingJsonParser implements JsonConverter {
    public static void populateFromJson(com.kwad.components.ad.interstitial.counter.CardTiming timing, JSONObject json) {
        if (json == null) {
            return;
        }
        timing.timestamp = json.optLong(StringDecoder.decode(""));
        timing.showCount = json.optInt(StringDecoder.decode(""));
        timing.clickCount = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Example: timestamp 0, showCount 2 and clickCount 1 yield an object with two keys, and
     * reading it back sets timestamp to 0.
     */
    public static JSONObject toJson(com.kwad.components.ad.interstitial.counter.CardTiming timing, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long timestamp = timing.timestamp;
        if (timestamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), timestamp);
        }
        int showCount = timing.showCount;
        if (showCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), showCount);
        }
        int clickCount = timing.clickCount;
        if (clickCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), clickCount);
        }
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((com.kwad.components.ad.interstitial.counter.CardTiming) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.ad.interstitial.counter.CardTiming) jsonModel, json);
    }
}
