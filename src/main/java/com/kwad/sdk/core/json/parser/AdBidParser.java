/*
 * Converts an AdBid model to and from a JSONObject, reading and writing five fields under keys
 * produced by StringDecoder.decode. The static parseAdBid and toAdBidJson do the work, and the
 * JsonConverter methods only cast the JsonModel and delegate to them. Writing leaves out zero
 * numbers and null or empty strings. Reading falls back to 0 or an empty string for absent keys,
 * so such values survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBidParser implements JsonConverter {
    public static void parseAdBid(AdBid adBid, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adBid.creativeId = jSONObject.optLong(StringDecoder.decode(""));
        adBid.ecpm = jSONObject.optLong(StringDecoder.decode(""));
        adBid.bidEcpm = jSONObject.optInt(StringDecoder.decode(""));
        adBid.winNoticeUrl = jSONObject.optString(StringDecoder.decode(""));
        // optString returns the literal text of JSONObject.NULL for a JSON null, so that text is
        // turned into an empty string here.
        if (JSONObject.NULL.toString().equals(adBid.winNoticeUrl)) {
            adBid.winNoticeUrl = "";
        }
        adBid.materialId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBid.materialId)) {
            adBid.materialId = "";
        }
    }

    public static JSONObject toAdBidJson(AdBid adBid, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is omitted, and optLong restores 0 on read: creativeId 0 writes no key and parses
        // back to 0.
        if (adBid.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBid.creativeId);
        }
        if (adBid.ecpm != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBid.ecpm);
        }
        if (adBid.bidEcpm != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBid.bidEcpm);
        }
        if (adBid.winNoticeUrl != null && !adBid.winNoticeUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBid.winNoticeUrl);
        }
        if (adBid.materialId != null && !adBid.materialId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adBid.materialId);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseAdBid((AdBid) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toAdBidJson((AdBid) jsonModel, jSONObject);
    }
}
