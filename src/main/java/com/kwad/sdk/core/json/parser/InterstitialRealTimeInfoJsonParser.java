/*
 * Converts an interstitial real-time record's render type, monitor index and material URL between
 * its fields and JSON, with keys from StringDecoder.decode. Both longs are read with optLong, so a
 * missing key gives 0, and toJson writes them only when nonzero. The URL reads as "" when it is
 * missing or JSON null, and it is written only when it is neither null nor empty. The
 * JsonConverter overrides cast and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialRealTimeInfoJsonParser implements JsonConverter {
    public static void populateFromJson(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        interstitialRealTimeInfo.renderType = json.optLong(StringDecoder.decode(""));
        interstitialRealTimeInfo.monitorIndex = json.optLong(StringDecoder.decode(""));
        interstitialRealTimeInfo.materialUrl = json.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null"
        if (JSONObject.NULL.toString().equals(interstitialRealTimeInfo.materialUrl)) {
            interstitialRealTimeInfo.materialUrl = "";
        }
    }

    /**
     * Example: renderType 1, monitorIndex 0 and materialUrl "" produce an object with only the
     * render type key, and reading that object back yields 1, 0 and "".
     */
    public static JSONObject toJson(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long renderType = interstitialRealTimeInfo.renderType;
        if (renderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), renderType);
        }
        long monitorIndex = interstitialRealTimeInfo.monitorIndex;
        if (monitorIndex != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), monitorIndex);
        }
        String materialUrl = interstitialRealTimeInfo.materialUrl;
        if (materialUrl != null && !materialUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), interstitialRealTimeInfo.materialUrl);
        }
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((InterstitialRealTimeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((InterstitialRealTimeInfo) jsonModel, json);
    }
}
