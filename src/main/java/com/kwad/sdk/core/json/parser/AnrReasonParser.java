/*
 * Serializes an ANR reason, a tag plus a short and a long message, to JSON and back using decoded
 * keys. All three strings follow one rule: missing or JSON-null values parse to empty, and empty
 * or null fields are left out on write. The JsonConverter overrides cast to AnrReason and
 * delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.crash.model.message.AnrReason;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AnrReasonParser implements JsonConverter {

    public static void parseJson(AnrReason anrReason, JSONObject jSONObject) {
        // With no JSON, the previous tag and messages stay in place.
        if (jSONObject == null) return;
        anrReason.mTag = jSONObject.optString(StringDecoder.decode(""));
        // The text "null" from an explicit JSON null becomes empty, which is the same result as a
        // missing key.
        if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
            anrReason.mTag = "";
        }
        anrReason.mShortMsg = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
            anrReason.mShortMsg = "";
        }
        anrReason.mLongMsg = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
            anrReason.mLongMsg = "";
        }
    }

    /**
     * A null target gets a new JSONObject; otherwise the keys are added to the caller's object,
     * which is also the return value.
     */
    public static JSONObject toJson(AnrReason anrReason, JSONObject jSONObject) {
        if (jSONObject == null) jSONObject = new JSONObject();
        if (anrReason.mTag != null && !anrReason.mTag.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), anrReason.mTag);
        }
        if (anrReason.mShortMsg != null && !anrReason.mShortMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), anrReason.mShortMsg);
        }
        if (anrReason.mLongMsg != null && !anrReason.mLongMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), anrReason.mLongMsg);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AnrReason) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AnrReason) jsonModel, jSONObject);
    }
}
