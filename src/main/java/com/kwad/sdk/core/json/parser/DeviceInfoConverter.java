/*
 * Maps the app, SDK, device and screen details held in AppInfoHandler.AppInfo to and from a flat
 * JSONObject, one decoded key per field. parseJson reads every field in a fixed sequence with
 * optString, optInt or optBoolean, and toJson writes them back in the same sequence through
 * JsonUtils.putValue, skipping default values. The JsonConverter overrides cast a JsonModel to
 * AppInfo and hand it to these static methods, so callers that only know the generic interface can
 * use them. Because skipped fields read back as their defaults, toJson followed by parseJson
 * reproduces the model, except that null strings come back as "".
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handlers.AppInfoHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DeviceInfoConverter implements JsonConverter {
    /**
     * A null object returns before any assignment, leaving earlier field values in place; a
     * non-null object overwrites all fields, even those whose keys are absent.
     */
    public static void parseJson(AppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        appInfo.sdkVersion = jSONObject.optString(StringDecoder.decode(""));
        // optString renders a JSON null as the text "null"; each string field repeats this check
        // to store "" instead, which also clears a field whose real value is the word null.
        if (JSONObject.NULL.toString().equals(appInfo.sdkVersion)) {
            appInfo.sdkVersion = "";
        }
        // optInt yields 0 when the key is missing or its value cannot be read as a number; a
        // numeric string such as "42" is converted to 42.
        appInfo.sdkVersionCode = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.sdkTypeName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.sdkTypeName)) {
            appInfo.sdkTypeName = "";
        }
        appInfo.apiVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.apiVersion)) {
            appInfo.apiVersion = "";
        }
        appInfo.apiVersionCode = jSONObject.optInt(StringDecoder.decode(""));
        // sdkType is read as a plain int and sdkTypeName separately as text; the two are not
        // checked against each other here.
        appInfo.sdkType = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.appVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appVersion)) {
            appInfo.appVersion = "";
        }
        appInfo.appName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.appId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appId)) {
            appInfo.appId = "";
        }
        appInfo.userId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.userId)) {
            appInfo.userId = "";
        }
        appInfo.uuid = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.uuid)) {
            appInfo.uuid = "";
        }
        appInfo.appStoreVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appStoreVersion)) {
            appInfo.appStoreVersion = "";
        }
        appInfo.networkType = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.networkType)) {
            appInfo.networkType = "";
        }
        appInfo.deviceBrand = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.deviceBrand)) {
            appInfo.deviceBrand = "";
        }
        appInfo.model = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.model)) {
            appInfo.model = "";
        }
        appInfo.deviceManufacturer = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.deviceManufacturer)) {
            appInfo.deviceManufacturer = "";
        }
        // platform and osApiLevel are ints like the version codes, so a value given as a decimal
        // such as 30.9 is truncated to 30 by optInt.
        appInfo.platform = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.osVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.osVersion)) {
            appInfo.osVersion = "";
        }
        appInfo.osApiLevel = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.language = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.language)) {
            appInfo.language = "";
        }
        appInfo.locale = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.locale)) {
            appInfo.locale = "";
        }
        appInfo.deviceId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.deviceId)) {
            appInfo.deviceId = "";
        }
        // optBoolean returns false when the key is absent or the value is neither a boolean nor
        // the text true or false.
        appInfo.adEnabled = jSONObject.optBoolean(StringDecoder.decode(""));
        // Screen size and bar heights are stored as plain ints with no unit conversion here, and a
        // missing value reads as 0.
        appInfo.screenWidth = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.screenHeight = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.imei = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.imei)) {
            appInfo.imei = "";
        }
        appInfo.oaid = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.oaid)) {
            appInfo.oaid = "";
        }
        appInfo.androidId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.androidId)) {
            appInfo.androidId = "";
        }
        appInfo.ipAddress = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.ipAddress)) {
            appInfo.ipAddress = "";
        }
        appInfo.statusBarHeight = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.titleBarHeight = jSONObject.optInt(StringDecoder.decode(""));
        // If the stored value is a nested object or array, optString returns its JSON text, so
        // extra holds it unparsed.
        appInfo.extra = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.extra)) {
            appInfo.extra = "";
        }
    }

    /**
     * Writes into the caller's object when one is given, so keys left from an earlier use stay put
     * for fields skipped now; a null argument starts a new object, which is then returned.
     */
    public static JSONObject toJson(AppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A string is written only when non-null and non-empty; both cases read back as "" through
        // parseJson, so leaving out the key loses only the difference between null and empty.
        if (appInfo.sdkVersion != null && !appInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.sdkVersion);
        }
        // Ints are written only when non-zero: an sdkVersionCode of 0 adds no key, and parseJson's
        // optInt turns the absent key back into 0, while a negative code is still written.
        if (appInfo.sdkVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.sdkVersionCode);
        }
        if (appInfo.sdkTypeName != null && !appInfo.sdkTypeName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.sdkTypeName);
        }
        if (appInfo.apiVersion != null && !appInfo.apiVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.apiVersion);
        }
        if (appInfo.apiVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.apiVersionCode);
        }
        if (appInfo.sdkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.sdkType);
        }
        if (appInfo.appVersion != null && !appInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.appVersion);
        }
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.appName);
        }
        if (appInfo.appId != null && !appInfo.appId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.appId);
        }
        if (appInfo.userId != null && !appInfo.userId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.userId);
        }
        if (appInfo.uuid != null && !appInfo.uuid.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.uuid);
        }
        if (appInfo.appStoreVersion != null && !appInfo.appStoreVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.appStoreVersion);
        }
        if (appInfo.networkType != null && !appInfo.networkType.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.networkType);
        }
        if (appInfo.deviceBrand != null && !appInfo.deviceBrand.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.deviceBrand);
        }
        if (appInfo.model != null && !appInfo.model.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.model);
        }
        if (appInfo.deviceManufacturer != null && !appInfo.deviceManufacturer.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.deviceManufacturer);
        }
        if (appInfo.platform != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.platform);
        }
        if (appInfo.osVersion != null && !appInfo.osVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.osVersion);
        }
        if (appInfo.osApiLevel != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.osApiLevel);
        }
        if (appInfo.language != null && !appInfo.language.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.language);
        }
        if (appInfo.locale != null && !appInfo.locale.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.locale);
        }
        if (appInfo.deviceId != null && !appInfo.deviceId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.deviceId);
        }
        // The flag is written only when true, since an absent key reads back as false through
        // optBoolean.
        if (appInfo.adEnabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.adEnabled);
        }
        if (appInfo.screenWidth != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.screenWidth);
        }
        if (appInfo.screenHeight != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.screenHeight);
        }
        if (appInfo.imei != null && !appInfo.imei.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.imei);
        }
        if (appInfo.oaid != null && !appInfo.oaid.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.oaid);
        }
        if (appInfo.androidId != null && !appInfo.androidId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.androidId);
        }
        if (appInfo.ipAddress != null && !appInfo.ipAddress.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.ipAddress);
        }
        if (appInfo.statusBarHeight != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.statusBarHeight);
        }
        if (appInfo.titleBarHeight != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.titleBarHeight);
        }
        if (appInfo.extra != null && !appInfo.extra.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.extra);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException if the JsonModel is not an AppInfo; the cast is what lets the
        // generic interface reach the typed static method.
        parseJson((AppInfoHandler.AppInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Returns the same object the static toJson fills, which is the caller's own when one was
        // passed.
        return toJson((AppInfoHandler.AppInfo) jsonModel, jSONObject);
    }
}
