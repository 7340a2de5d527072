/*
 * Maps the fields of an AdLogInfo record to and from a flat JSONObject, with the ad template and
 * the log detail held as nested objects. Parsing reads each key with org.json's opt getters, so a
 * missing key gives 0 or an empty string instead of an error, and a string that arrives as JSON
 * null becomes empty. Building works the other way but leaves out each number equal to 0 and each
 * string that is null or empty, so parsing the built object restores the same defaults. The
 * parseJson and toJson overrides adapt both static methods to the generic JsonConverter interface.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.builder.AdLogInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogInfoJsonHelper implements JsonConverter {

    /**
     * Fills the given AdLogInfo in place; no field is read back from the record, so the order of
     * the reads affects only the string checks that follow their own reads.
     */
    public static void parseAdLogInfo(AdLogInfo adLogInfo, JSONObject jSONObject) {
        // With a null source the record is not touched, so adTemplate and detail keep whatever
        // they held before, which may be null.
        if (jSONObject == null) {
            return;
        }
        // Each parse replaces adTemplate with a new AdTemplate. That template receives the nested
        // object, or null when the key is missing or does not hold an object.
        adLogInfo.adTemplate = new AdTemplate();
        adLogInfo.adTemplate.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        // Holds the instance that optJSONObject returns from the source, or null when the key is
        // absent or is not an object.
        adLogInfo.extraJson = jSONObject.optJSONObject(StringDecoder.decode(""));
        // optInt returns 0 for a missing key or a value it cannot coerce to a number, and
        // buildAdLogInfoJson treats 0 as unset.
        adLogInfo.pageType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.pageSource = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.pageStyle = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.position = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.landingType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.clickType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.sceneTag = jSONObject.optString(StringDecoder.decode(""));
        // optString yields "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(adLogInfo.sceneTag)) {
            adLogInfo.sceneTag = "";
        }
        // Ids, sizes and times are read with optLong, so values beyond the int range are kept; a
        // missing key gives 0L.
        adLogInfo.sceneId = jSONObject.optLong(StringDecoder.decode(""));
        adLogInfo.sceneType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.taskId = jSONObject.optLong(StringDecoder.decode(""));
        adLogInfo.adnType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.adnName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.adnName)) {
            adLogInfo.adnName = "";
        }
        adLogInfo.adnSlot = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.sourceType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.sourceName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.sourceName)) {
            adLogInfo.sourceName = "";
        }
        adLogInfo.sourceId = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.sourceUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.sourceUrl)) {
            adLogInfo.sourceUrl = "";
        }
        adLogInfo.sourceStatus = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.downloadSource = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.downloadType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.downloadUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.downloadUrl)) {
            adLogInfo.downloadUrl = "";
        }
        adLogInfo.packageName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.packageName)) {
            adLogInfo.packageName = "";
        }
        adLogInfo.installState = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.appState = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.appVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.appVersion)) {
            adLogInfo.appVersion = "";
        }
        adLogInfo.appSign = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.appSign)) {
            adLogInfo.appSign = "";
        }
        adLogInfo.appVersionCode = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.appType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.appSize = jSONObject.optLong(StringDecoder.decode(""));
        // optLong also coerces a numeric string, so a timestamp that arrives as "1700" is read as
        // 1700.
        adLogInfo.timestamp = jSONObject.optLong(StringDecoder.decode(""));
        adLogInfo.startTime = jSONObject.optLong(StringDecoder.decode(""));
        adLogInfo.progress = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.retryCount = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.downloadStatus = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.errorCode = jSONObject.optInt(StringDecoder.decode(""));
        // As with adTemplate, each parse creates a new AdLogDetail and fills it from the nested
        // object, or from null when that object is absent.
        adLogInfo.detail = new AdLogReporter.AdLogDetail();
        adLogInfo.detail.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adLogInfo.logType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.logTime = jSONObject.optLong(StringDecoder.decode(""));
        adLogInfo.networkType = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.screenWidth = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.duration = jSONObject.optInt(StringDecoder.decode(""));
        // Unlike the other numeric getters used here, optDouble returns NaN rather than 0 for a
        // missing or non-numeric key.
        adLogInfo.scale = jSONObject.optDouble(StringDecoder.decode(""));
        adLogInfo.traceId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.traceId)) {
            adLogInfo.traceId = "";
        }
        adLogInfo.reportCount = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.reportStatus = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.adxResult = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.costPrice = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.bidPrice = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.priority = jSONObject.optInt(StringDecoder.decode(""));
        adLogInfo.sampleRate = jSONObject.optInt(StringDecoder.decode(""));
        // extraInfo is a plain string, separate from the nested extraJson object read earlier; the
        // two are parsed and written independently.
        adLogInfo.extraInfo = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogInfo.extraInfo)) {
            adLogInfo.extraInfo = "";
        }
    }

    /**
     * Writes the record into jSONObject, creating a new object only when null is passed, and
     * returns the object it wrote to. A non-null argument gets its keys added in place.
     */
    public static JSONObject buildAdLogInfoJson(AdLogInfo adLogInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The template, extraJson and detail go to JsonUtils unconditionally, unlike the scalar
        // fields below; JsonUtils decides whether a null value gets written.
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(""), adLogInfo.adTemplate);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.extraJson);
        // Each int or long field is written only when it is non-zero. For example, pageType 3 is
        // written and pageType 0 is dropped, and parsing either result gives back 3 or 0 because
        // optInt turns a missing key into 0.
        if (adLogInfo.pageType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.pageType);
        }
        if (adLogInfo.pageSource != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.pageSource);
        }
        if (adLogInfo.pageStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.pageStyle);
        }
        if (adLogInfo.position != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.position);
        }
        if (adLogInfo.landingType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.landingType);
        }
        if (adLogInfo.clickType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.clickType);
        }
        // A string is written only when it is non-null and non-empty. The parser turns both a
        // missing key and a JSON null into "", so null, "" and an absent key all come back as ""
        // after a round trip.
        if (adLogInfo.sceneTag != null && !adLogInfo.sceneTag.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sceneTag);
        }
        if (adLogInfo.sceneId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sceneId);
        }
        if (adLogInfo.sceneType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sceneType);
        }
        if (adLogInfo.taskId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.taskId);
        }
        if (adLogInfo.adnType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.adnType);
        }
        if (adLogInfo.adnName != null && !adLogInfo.adnName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.adnName);
        }
        if (adLogInfo.adnSlot != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.adnSlot);
        }
        if (adLogInfo.sourceType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sourceType);
        }
        if (adLogInfo.sourceName != null && !adLogInfo.sourceName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sourceName);
        }
        if (adLogInfo.sourceId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sourceId);
        }
        if (adLogInfo.sourceUrl != null && !adLogInfo.sourceUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sourceUrl);
        }
        if (adLogInfo.sourceStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sourceStatus);
        }
        if (adLogInfo.downloadSource != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.downloadSource);
        }
        if (adLogInfo.downloadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.downloadType);
        }
        if (adLogInfo.downloadUrl != null && !adLogInfo.downloadUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.downloadUrl);
        }
        if (adLogInfo.packageName != null && !adLogInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.packageName);
        }
        if (adLogInfo.installState != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.installState);
        }
        if (adLogInfo.appState != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.appState);
        }
        if (adLogInfo.appVersion != null && !adLogInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.appVersion);
        }
        if (adLogInfo.appSign != null && !adLogInfo.appSign.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.appSign);
        }
        if (adLogInfo.appVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.appVersionCode);
        }
        if (adLogInfo.appType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.appType);
        }
        if (adLogInfo.appSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.appSize);
        }
        if (adLogInfo.timestamp != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.timestamp);
        }
        if (adLogInfo.startTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.startTime);
        }
        if (adLogInfo.progress != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.progress);
        }
        if (adLogInfo.retryCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.retryCount);
        }
        if (adLogInfo.downloadStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.downloadStatus);
        }
        if (adLogInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.errorCode);
        }
        // detail is written between errorCode and logType, the same place it holds in the parse
        // order.
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(""), adLogInfo.detail);
        if (adLogInfo.logType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.logType);
        }
        if (adLogInfo.logTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.logTime);
        }
        if (adLogInfo.networkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.networkType);
        }
        if (adLogInfo.screenWidth != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.screenWidth);
        }
        if (adLogInfo.duration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.duration);
        }
        // scale is compared as a double: 0.25 is written, while 0.0 and -0.0 are both dropped
        // because -0.0 == 0.0 in Java.
        if (adLogInfo.scale != 0.0d) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.scale);
        }
        if (adLogInfo.traceId != null && !adLogInfo.traceId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.traceId);
        }
        if (adLogInfo.reportCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.reportCount);
        }
        if (adLogInfo.reportStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.reportStatus);
        }
        if (adLogInfo.adxResult != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.adxResult);
        }
        if (adLogInfo.costPrice != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.costPrice);
        }
        if (adLogInfo.bidPrice != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.bidPrice);
        }
        if (adLogInfo.priority != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.priority);
        }
        if (adLogInfo.sampleRate != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.sampleRate);
        }
        if (adLogInfo.extraInfo != null && !adLogInfo.extraInfo.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adLogInfo.extraInfo);
        }
        // Returns the same object that received the keys, whether the caller passed it in or it
        // was created above.
        return jSONObject;
    }

    /**
     * Casts the model to AdLogInfo; any other JsonModel throws ClassCastException before any
     * parsing starts.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseAdLogInfo((AdLogInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildAdLogInfoJson((AdLogInfo) jsonModel, jSONObject);
    }
}
