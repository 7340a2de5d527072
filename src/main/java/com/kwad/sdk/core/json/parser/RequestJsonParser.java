/*
 * Copies a RequestInfo's session id, page id, source type and device type to and from a JSONObject
 * under keys from StringDecoder.decode. toJson writes only non-default values, and fromJson
 * restores absent ones as "" or 0, so the two stay symmetric. The JsonConverter overrides cast and
 * forward to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.request.model.RequestInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RequestJsonParser implements JsonConverter {
    /**
     * A null jsonObject returns early. requestInfo itself must be non-null, or the first
     * assignment throws NullPointerException.
     */
    public static void fromJson(RequestInfo requestInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        requestInfo.sessionId = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null read through optString arrives as the text "null" and is cleared here, so
        // sessionId is never left as that text.
        if (JSONObject.NULL.toString().equals(requestInfo.sessionId)) {
            requestInfo.sessionId = "";
        }
        requestInfo.pageId = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(requestInfo.pageId)) {
            requestInfo.pageId = "";
        }
        requestInfo.sourceType = jsonObject.optInt(StringDecoder.decode(""));
        requestInfo.deviceType = jsonObject.optInt(StringDecoder.decode(""));
    }

    /**
     * Example: sessionId "s1", pageId null, sourceType 0 and deviceType 2 produce only the
     * sessionId and deviceType keys.
     */
    public static JSONObject toJson(RequestInfo requestInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String sessionId = requestInfo.sessionId;
        if (sessionId != null && !sessionId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestInfo.sessionId);
        }
        String pageId = requestInfo.pageId;
        if (pageId != null && !pageId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), requestInfo.pageId);
        }
        int sourceType = requestInfo.sourceType;
        if (sourceType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), sourceType);
        }
        int deviceType = requestInfo.deviceType;
        if (deviceType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), deviceType);
        }
        return jsonObject;
    }

    /**
     * The cast fails with ClassCastException for models that are not RequestInfo.
     */
    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((RequestInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((RequestInfo) jsonModel, jsonObject);
    }
}
