/*
 * Maps a RequestErrorInfo's url, host, HTTP code, error message and error type onto a JSONObject
 * and back, with each key taken from StringDecoder.decode. The static pair holds the logic. The
 * overrides let callers that hold only a JsonModel reach the static pair through a cast, which
 * throws ClassCastException for any other model type.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.network.RequestErrorInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NetworkInfoJsonParser implements JsonConverter {
    /**
     * A null jsonObject is a no-op. Otherwise all five fields are overwritten, so keys absent from
     * jsonObject reset the strings to "" and the ints to 0 rather than keeping old values.
     */
    public static void fromJson(RequestErrorInfo requestErrorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        requestErrorInfo.url = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(requestErrorInfo.url)) {
            requestErrorInfo.url = "";
        }
        requestErrorInfo.host = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(requestErrorInfo.host)) {
            requestErrorInfo.host = "";
        }
        // optInt also coerces numeric strings, so "404" reads as 404, and any value it cannot
        // convert gives 0.
        requestErrorInfo.httpCode = jsonObject.optInt(StringDecoder.decode(""));
        requestErrorInfo.errorMessage = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(requestErrorInfo.errorMessage)) {
            requestErrorInfo.errorMessage = "";
        }
        requestErrorInfo.errorType = jsonObject.optInt(StringDecoder.decode(""));
    }

    /**
     * Writes into the supplied object, or a new one when it is null, and returns it; keys already
     * present and not written here stay. Null or empty strings and zero ints are skipped, so a
     * null url comes back as "" after a round trip.
     */
    public static JSONObject toJson(RequestErrorInfo requestErrorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String url = requestErrorInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestErrorInfo.url);
        }
        String host = requestErrorInfo.host;
        if (host != null && !host.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestErrorInfo.host);
        }
        int httpCode = requestErrorInfo.httpCode;
        if (httpCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), httpCode);
        }
        String errorMessage = requestErrorInfo.errorMessage;
        if (errorMessage != null && !errorMessage.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestErrorInfo.errorMessage);
        }
        int errorType = requestErrorInfo.errorType;
        if (errorType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), errorType);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((RequestErrorInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((RequestErrorInfo) jsonModel, jsonObject);
    }
}
