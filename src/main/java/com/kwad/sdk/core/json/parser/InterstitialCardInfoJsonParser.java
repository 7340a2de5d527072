/*
 * Reads and writes an interstitial card's interaction info, cycle aggregate info and
 * close-after-click flag, using keys from StringDecoder.decode. Reading replaces both nested
 * models with new instances and lets each parse its own sub-object. Writing stores the nested
 * models through JsonUtils.putModel. Unlike the scalar parsers beside it, toJson writes all three
 * entries with no default check.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialCardInfoJsonParser implements JsonConverter {
    public static void populateFromJson(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Fresh nested objects are assigned even when the sub-object key is absent; in that case
        // optJSONObject hands null to parseJson.
        AdMatrixInfo.AdInteractionInfo adInteractionInfo = new AdMatrixInfo.AdInteractionInfo();
        interstitialCardInfo.interactionInfo = adInteractionInfo;
        adInteractionInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
        interstitialCardInfo.cycleAggregateInfo = cycleAggregateInfo;
        cycleAggregateInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        // The fallback is built by the Boolean(String) constructor, which gives true only when the
        // decoded text equals "true" ignoring case.
        interstitialCardInfo.closeAfterClick = json.optBoolean(StringDecoder.decode(""), new Boolean(
                StringDecoder.decode("")).booleanValue());
    }

    public static JSONObject toJson(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringDecoder.decode(""), interstitialCardInfo.interactionInfo);
        JsonUtils.putModel(json, StringDecoder.decode(""), interstitialCardInfo.cycleAggregateInfo);
        JsonUtils.putValue(json, StringDecoder.decode(""), interstitialCardInfo.closeAfterClick);
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((AdMatrixInfo.InterstitialCardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.InterstitialCardInfo) jsonModel, json);
    }
}
