/*
 * Converts an AdRequestParams between its fields and an org.json object, looking up every key
 * through StringDecoder.decode at call time. fromJson uses org.json opt getters, so absent or
 * mistyped keys fall back to "", 0 or a null array instead of throwing, and it overwrites every
 * listed field of the target. toJson mirrors that by writing only non-default values into a
 * supplied or new object, so defaults survive a round trip by omission. extraArray is the one
 * field written with no default check. The instance overrides cast the generic JsonModel and
 * forward to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.AdRequestParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RequestModelJsonParser implements JsonConverter {
    /**
     * Mutates the given AdRequestParams. With a null json nothing changes. Otherwise each field
     * below is overwritten even when its key is absent, so values set earlier on the object are
     * replaced by defaults.
     */
    public static void fromJson(AdRequestParams adRequestParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        adRequestParams.userId = json.optString(StringDecoder.decode(""));
        // The check compares text, so a user id that really is the string "null" is also stored as
        // empty.
        if (JSONObject.NULL.toString().equals(adRequestParams.userId)) {
            adRequestParams.userId = "";
        }
        adRequestParams.appId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.appId)) {
            adRequestParams.appId = "";
        }
        adRequestParams.sdkVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.sdkVersion)) {
            adRequestParams.sdkVersion = "";
        }
        adRequestParams.deviceId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.deviceId)) {
            adRequestParams.deviceId = "";
        }
        adRequestParams.sessionId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.sessionId)) {
            adRequestParams.sessionId = "";
        }
        adRequestParams.osVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.osVersion)) {
            adRequestParams.osVersion = "";
        }
        adRequestParams.networkType = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.networkType)) {
            adRequestParams.networkType = "";
        }
        adRequestParams.requestKey = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.requestKey)) {
            adRequestParams.requestKey = "";
        }
        // optInt returns 0 for a missing key or a value it can't convert; a numeric string such as
        // "2" becomes 2 and a double such as 2.7 becomes 2.
        adRequestParams.pageType = json.optInt(StringDecoder.decode(""));
        // sceneType is read on its own; nothing here ties its value to pageType.
        adRequestParams.sceneType = json.optInt(StringDecoder.decode(""));
        adRequestParams.adPosition = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.adPosition)) {
            adRequestParams.adPosition = "";
        }
        adRequestParams.requestId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.requestId)) {
            adRequestParams.requestId = "";
        }
        // pageCount, pageNumber and the screen sizes share the same rule, so 0 here can mean
        // either an absent key or an explicit zero, and the two cases cannot be told apart after
        // parsing.
        adRequestParams.pageCount = json.optInt(StringDecoder.decode(""));
        adRequestParams.pageNumber = json.optInt(StringDecoder.decode(""));
        adRequestParams.screenWidth = json.optInt(StringDecoder.decode(""));
        adRequestParams.screenHeight = json.optInt(StringDecoder.decode(""));
        // The device identifiers go through the same "null"-to-empty mapping as the other strings,
        // so a reader of the model sees "" rather than null for any missing id.
        adRequestParams.imei = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.imei)) {
            adRequestParams.imei = "";
        }
        adRequestParams.oaid = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.oaid)) {
            adRequestParams.oaid = "";
        }
        adRequestParams.androidId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.androidId)) {
            adRequestParams.androidId = "";
        }
        adRequestParams.orientation = json.optInt(StringDecoder.decode(""));
        adRequestParams.deviceModel = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.deviceModel)) {
            adRequestParams.deviceModel = "";
        }
        adRequestParams.brand = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.brand)) {
            adRequestParams.brand = "";
        }
        adRequestParams.language = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.language)) {
            adRequestParams.language = "";
        }
        adRequestParams.timezone = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.timezone)) {
            adRequestParams.timezone = "";
        }
        // optJSONArray yields null when the key is missing or its value is not a JSON array; for
        // example, a string "[1]" is not parsed and gives null. No empty substitute is made,
        // unlike the string fields.
        adRequestParams.extraArray = json.optJSONArray(StringDecoder.decode(""));
        adRequestParams.extraString = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.extraString)) {
            adRequestParams.extraString = "";
        }
        // extraInt uses the same 0 fallback as the other int fields.
        adRequestParams.extraInt = json.optInt(StringDecoder.decode(""));
        adRequestParams.extraText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.extraText)) {
            adRequestParams.extraText = "";
        }
        adRequestParams.extraCode = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.extraCode)) {
            adRequestParams.extraCode = "";
        }
        adRequestParams.extraKey = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.extraKey)) {
            adRequestParams.extraKey = "";
        }
        // optLong reads the timestamp and returns 0 when it is absent; a value stored as a double
        // is truncated to its whole part.
        adRequestParams.timestamp = json.optLong(StringDecoder.decode(""));
        adRequestParams.extraValue = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.extraValue)) {
            adRequestParams.extraValue = "";
        }
        adRequestParams.extraName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestParams.extraName)) {
            adRequestParams.extraName = "";
        }
    }

    /**
     * Adds keys to the supplied object, replacing values under the same keys and leaving other
     * keys untouched. A null json is replaced by a new JSONObject, and the filled object is
     * returned.
     */
    public static JSONObject toJson(AdRequestParams adRequestParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String userId = adRequestParams.userId;
        // Null or empty strings write nothing. fromJson reads a missing key as "", so an empty
        // string round-trips exactly, while null comes back as "".
        if (userId != null && !userId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.userId);
        }
        String appId = adRequestParams.appId;
        if (appId != null && !appId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.appId);
        }
        String sdkVersion = adRequestParams.sdkVersion;
        if (sdkVersion != null && !sdkVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.sdkVersion);
        }
        String deviceId = adRequestParams.deviceId;
        if (deviceId != null && !deviceId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.deviceId);
        }
        String sessionId = adRequestParams.sessionId;
        if (sessionId != null && !sessionId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.sessionId);
        }
        String osVersion = adRequestParams.osVersion;
        if (osVersion != null && !osVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.osVersion);
        }
        String networkType = adRequestParams.networkType;
        if (networkType != null && !networkType.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.networkType);
        }
        String requestKey = adRequestParams.requestKey;
        if (requestKey != null && !requestKey.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.requestKey);
        }
        int pageType = adRequestParams.pageType;
        // Zero ints are skipped because optInt restores a missing key as 0. For example, pageType
        // 3 is written and read back as 3, while pageType 0 writes nothing and still reads back as
        // 0.
        if (pageType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.pageType);
        }
        int sceneType = adRequestParams.sceneType;
        if (sceneType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.sceneType);
        }
        String adPosition = adRequestParams.adPosition;
        if (adPosition != null && !adPosition.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.adPosition);
        }
        String requestId = adRequestParams.requestId;
        if (requestId != null && !requestId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.requestId);
        }
        int pageCount = adRequestParams.pageCount;
        if (pageCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.pageCount);
        }
        int pageNumber = adRequestParams.pageNumber;
        if (pageNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.pageNumber);
        }
        int screenWidth = adRequestParams.screenWidth;
        // Screen sizes follow the same rule, so a zero dimension never appears in the output.
        if (screenWidth != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.screenWidth);
        }
        int screenHeight = adRequestParams.screenHeight;
        if (screenHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.screenHeight);
        }
        String imei = adRequestParams.imei;
        // Device identifiers are written only when non-empty, the same as every other string
        // field.
        if (imei != null && !imei.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.imei);
        }
        String oaid = adRequestParams.oaid;
        if (oaid != null && !oaid.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.oaid);
        }
        String androidId = adRequestParams.androidId;
        if (androidId != null && !androidId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.androidId);
        }
        int orientation = adRequestParams.orientation;
        // Only exactly 0 is skipped, so a negative orientation value is still written.
        if (orientation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.orientation);
        }
        String deviceModel = adRequestParams.deviceModel;
        if (deviceModel != null && !deviceModel.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.deviceModel);
        }
        String brand = adRequestParams.brand;
        if (brand != null && !brand.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.brand);
        }
        String language = adRequestParams.language;
        if (language != null && !language.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.language);
        }
        String timezone = adRequestParams.timezone;
        if (timezone != null && !timezone.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.timezone);
        }
        // Unlike every other field, extraArray is passed to JsonUtils.putValue with no null or
        // empty check, so that helper's handling of its value decides whether the key appears.
        JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraArray);
        String extraString = adRequestParams.extraString;
        if (extraString != null && !extraString.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraString);
        }
        int extraInt = adRequestParams.extraInt;
        // extraInt, like pageType, is omitted at 0 and restored as 0 by fromJson.
        if (extraInt != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraInt);
        }
        String extraText = adRequestParams.extraText;
        if (extraText != null && !extraText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraText);
        }
        String extraCode = adRequestParams.extraCode;
        if (extraCode != null && !extraCode.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraCode);
        }
        String extraKey = adRequestParams.extraKey;
        if (extraKey != null && !extraKey.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraKey);
        }
        long timestamp = adRequestParams.timestamp;
        // A zero timestamp is omitted, and fromJson's optLong reads it back as 0.
        if (timestamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.timestamp);
        }
        String extraValue = adRequestParams.extraValue;
        if (extraValue != null && !extraValue.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraValue);
        }
        String extraName = adRequestParams.extraName;
        if (extraName != null && !extraName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestParams.extraName);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException when the model is not an AdRequestParams.
        fromJson((AdRequestParams) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // Same cast as fromJson; a null model passes the cast but fails with a
        // NullPointerException on the first field read.
        return toJson((AdRequestParams) jsonModel, json);
    }
}
