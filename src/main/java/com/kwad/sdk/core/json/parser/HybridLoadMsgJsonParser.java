/*
 * Converts a HybridLoadMsg, made of six string fields and three int fields, to and from a
 * JSONObject. parseFields reads every key and normalises strings to non-null values. writeFields
 * emits only fields that differ from the defaults parseFields gives an absent key, so a written
 * object parses back to the same values, with null strings returning as empty. parseJson and
 * toJson cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class HybridLoadMsgJsonParser implements JsonConverter {
    public static void parseFields(HybridLoadMsg hybridLoadMsg, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key. The check below turns the text "null", which
        // optString can return for a JSON null value, into "", so sceneId is never null after
        // parsing. Every string field here repeats this pattern, and a genuine string "null" is
        // mapped to "" too.
        hybridLoadMsg.sceneId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
            hybridLoadMsg.sceneId = "";
        }
        hybridLoadMsg.h5Version = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
            hybridLoadMsg.h5Version = "";
        }
        // optInt gives 0 when the key is missing or not numeric, which matches the zero that
        // writeFields skips.
        hybridLoadMsg.loadType = json.optInt(StringDecoder.decode(""));
        hybridLoadMsg.state = json.optInt(StringDecoder.decode(""));
        hybridLoadMsg.interval = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
            hybridLoadMsg.interval = "";
        }
        hybridLoadMsg.failState = json.optInt(StringDecoder.decode(""));
        hybridLoadMsg.failReason = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
            hybridLoadMsg.failReason = "";
        }
        hybridLoadMsg.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
            hybridLoadMsg.url = "";
        }
        hybridLoadMsg.packageUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
            hybridLoadMsg.packageUrl = "";
        }
    }

    public static JSONObject writeFields(HybridLoadMsg hybridLoadMsg, JSONObject json) {
        // When json is null a fresh object is created; otherwise keys are added to the caller's
        // object, and that same instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are both omitted; because parseFields turns a missing key into
        // "", either one reads back as "".
        if (hybridLoadMsg.sceneId != null && !hybridLoadMsg.sceneId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.sceneId);
        }
        if (hybridLoadMsg.h5Version != null && !hybridLoadMsg.h5Version.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.h5Version);
        }
        // Zero ints are omitted: loadType 0 writes no key and reads back as 0 through optInt,
        // while loadType 2 is written and read back as 2.
        if (hybridLoadMsg.loadType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.loadType);
        }
        if (hybridLoadMsg.state != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.state);
        }
        if (hybridLoadMsg.interval != null && !hybridLoadMsg.interval.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.interval);
        }
        if (hybridLoadMsg.failState != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.failState);
        }
        if (hybridLoadMsg.failReason != null && !hybridLoadMsg.failReason.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.failReason);
        }
        if (hybridLoadMsg.url != null && !hybridLoadMsg.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.url);
        }
        if (hybridLoadMsg.packageUrl != null && !hybridLoadMsg.packageUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), hybridLoadMsg.packageUrl);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((HybridLoadMsg) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((HybridLoadMsg) jsonModel, json);
    }
}
