/*
 * Maps an AppInfo's SDK, app, device, OS, screen and network fields to and from a JSONObject. Each
 * field sits under a key obtained from StringDecoder at run time. fromJson fills every field from
 * opt getters and turns the text of JSON null into an empty string. toJson writes only fields that
 * are non-zero or non-empty, so a round trip restores the same values through the readers'
 * defaults. The two JsonConverter overrides let generic code reach these static methods by casting
 * the model to AppInfo.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppInfoJsonParser2 implements JsonConverter {
    public static void fromJson(AppInfo appInfo, JSONObject jSONObject) {
        // With no source object the method returns before touching appInfo, so all fields keep
        // whatever they held.
        if (jSONObject == null) {
            return;
        }
        // optString yields the text null when the key maps to JSON null, and the check below
        // resets that to an empty string. A real string containing null is cleared the same way.
        appInfo.sdkVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.sdkVersion)) {
            appInfo.sdkVersion = "";
        }
        // Integer fields take 0 when the key is missing or not numeric, so they need no null
        // check.
        appInfo.sdkVersionCode = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.sdkFlavor = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.sdkFlavor)) {
            appInfo.sdkFlavor = "";
        }
        appInfo.appVersionCode = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.sdkType = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.appVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appVersion)) {
            appInfo.appVersion = "";
        }
        appInfo.appName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        // Like every string field here, appId uses the null-text reset. A missing key and an
        // explicit JSON null therefore both end as an empty string.
        appInfo.appId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appId)) {
            appInfo.appId = "";
        }
        appInfo.packageName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
            appInfo.packageName = "";
        }
        appInfo.manufacturer = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.manufacturer)) {
            appInfo.manufacturer = "";
        }
        appInfo.model = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.model)) {
            appInfo.model = "";
        }
        appInfo.osVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.osVersion)) {
            appInfo.osVersion = "";
        }
        appInfo.osApiLevel = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.brand = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.brand)) {
            appInfo.brand = "";
        }
        // screenWidth is an int while screenSize is a string, so toJson uses a zero check for one
        // and a null-or-empty check for the other.
        appInfo.screenWidth = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.screenSize = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.screenSize)) {
            appInfo.screenSize = "";
        }
        appInfo.language = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.language)) {
            appInfo.language = "";
        }
        // The four trailing int fields default to 0 when absent, matching the values toJson leaves
        // out.
        appInfo.networkType = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.orientation = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.density = jSONObject.optInt(StringDecoder.decode(""));
        appInfo.deviceType = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AppInfo appInfo, JSONObject jSONObject) {
        // When a target object is passed in, fields are added to it and the same instance is
        // returned; otherwise a fresh one is created.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both null and empty strings are skipped, so fromJson reads them back as an empty string,
        // never null.
        if (appInfo.sdkVersion != null && !appInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.sdkVersion);
        }
        // Zero ints are omitted. For example, an sdkVersionCode of 0 produces no key, and
        // fromJson's optInt restores 0.
        if (appInfo.sdkVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.sdkVersionCode);
        }
        if (appInfo.sdkFlavor != null && !appInfo.sdkFlavor.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.sdkFlavor);
        }
        if (appInfo.appVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.appVersionCode);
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
        if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.packageName);
        }
        if (appInfo.manufacturer != null && !appInfo.manufacturer.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.manufacturer);
        }
        if (appInfo.model != null && !appInfo.model.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.model);
        }
        if (appInfo.osVersion != null && !appInfo.osVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.osVersion);
        }
        if (appInfo.osApiLevel != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.osApiLevel);
        }
        if (appInfo.brand != null && !appInfo.brand.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.brand);
        }
        if (appInfo.screenWidth != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.screenWidth);
        }
        if (appInfo.screenSize != null && !appInfo.screenSize.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.screenSize);
        }
        if (appInfo.language != null && !appInfo.language.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.language);
        }
        if (appInfo.networkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.networkType);
        }
        if (appInfo.orientation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.orientation);
        }
        if (appInfo.density != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.density);
        }
        // deviceType is the last field written. Keys already in a supplied target that none of
        // these writes touch stay as they were.
        if (appInfo.deviceType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), appInfo.deviceType);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Casting throws ClassCastException if the model is not an AppInfo.
        fromJson((AppInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Applies the same cast, then returns whatever the typed toJson returns.
        return toJson((AppInfo) jsonModel, jSONObject);
    }
}
