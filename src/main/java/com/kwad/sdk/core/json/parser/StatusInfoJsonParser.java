/*
 * Reads and writes a StatusInfo (status text, start and end times, duration and message) as a
 * JSONObject keyed by strings from StringDecoder.decode. Unlike the other fields, duration has its
 * own default on read and is written with no zero check, so a zero duration is kept on a round
 * trip. The overrides cast a JsonModel to StatusInfo and forward to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.status.model.StatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StatusInfoJsonParser implements JsonConverter {
    public static void fromJson(StatusInfo statusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        statusInfo.status = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(statusInfo.status)) {
            statusInfo.status = "";
        }
        statusInfo.startTime = jsonObject.optLong(StringDecoder.decode(""));
        statusInfo.endTime = jsonObject.optLong(StringDecoder.decode(""));
        // When the key is missing or not numeric, duration takes the default built by parsing a
        // decoded string with new Long(String). That constructor throws NumberFormatException if
        // the string is not a valid long.
        statusInfo.duration = jsonObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        statusInfo.message = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(statusInfo.message)) {
            statusInfo.message = "";
        }
    }

    /**
     * Returns the passed object, or a new one when it is null. Null or empty status and message
     * and zero times are left out.
     */
    public static JSONObject toJson(StatusInfo statusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String status = statusInfo.status;
        if (status != null && !status.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusInfo.status);
        }
        long startTime = statusInfo.startTime;
        if (startTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), startTime);
        }
        long endTime = statusInfo.endTime;
        if (endTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), endTime);
        }
        // Written unconditionally. With startTime 0, endTime 0, duration 0 and empty strings, the
        // output still holds this one key.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusInfo.duration);
        String message = statusInfo.message;
        if (message != null && !message.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusInfo.message);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((StatusInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((StatusInfo) jsonModel, jsonObject);
    }
}
