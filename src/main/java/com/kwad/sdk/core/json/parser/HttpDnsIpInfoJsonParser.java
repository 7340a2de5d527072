/*
 * Moves an IP entry's address string and integer weight between its fields and a JSON object keyed
 * by StringDecoder.decode results. Reading turns a missing or null address into "". Writing drops
 * an address that is empty or null and a weight of 0. The JsonConverter overrides cast the generic
 * model to the IP entry type and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class HttpDnsIpInfoJsonParser implements JsonConverter {
    public static void populateFromJson(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        ipInfo.ip = json.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null"
        if (JSONObject.NULL.toString().equals(ipInfo.ip)) {
            ipInfo.ip = "";
        }
        // A missing weight reads as 0, which toJson then leaves out again.
        ipInfo.weight = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Writes into the passed object, or into a new one if it is null, and returns it.
     */
    public static JSONObject toJson(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String ip = ipInfo.ip;
        if (ip != null && !ip.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), ipInfo.ip);
        }
        int weight = ipInfo.weight;
        if (weight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), weight);
        }
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((HttpDnsInfo.IpInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((HttpDnsInfo.IpInfo) jsonModel, json);
    }
}
