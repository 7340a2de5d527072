/*
 * Converts an ApkInfo between its fields and a JSONObject, in both directions. The static fromJson
 * fills an existing ApkInfo in place. The static toJson writes into a given or new JSONObject. The
 * two JsonConverter overrides let generic callers reach the static pair by casting the JsonModel,
 * and every key name is produced at run time by StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.apk.model.ApkInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdPackageInfoJsonParser implements JsonConverter {
    /**
     * Missing keys fall back to the org.json defaults of empty string, 0 or false. A null object
     * returns at once and leaves every field of apkInfo as it was.
     */
    public static void fromJson(ApkInfo apkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        apkInfo.appId = jSONObject.optString(StringDecoder.decode(""));
        // optString turns a JSON null value into the text "null", so this maps it back to an empty
        // string. A real string "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(apkInfo.appId)) {
            apkInfo.appId = "";
        }
        apkInfo.packageName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(apkInfo.packageName)) {
            apkInfo.packageName = "";
        }
        apkInfo.filePath = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(apkInfo.filePath)) {
            apkInfo.filePath = "";
        }
        apkInfo.packageUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(apkInfo.packageUrl)) {
            apkInfo.packageUrl = "";
        }
        apkInfo.version = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(apkInfo.version)) {
            apkInfo.version = "";
        }
        apkInfo.md5 = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(apkInfo.md5)) {
            apkInfo.md5 = "";
        }
        // optInt also yields 0 when the value cannot be read as a number, and optBoolean yields
        // false unless the value is a boolean or the text true or false.
        apkInfo.loadType = jSONObject.optInt(StringDecoder.decode(""));
        apkInfo.packageType = jSONObject.optInt(StringDecoder.decode(""));
        apkInfo.enabled = jSONObject.optBoolean(StringDecoder.decode(""));
    }

    /**
     * Empty or null strings, zero integers and false are skipped, which mirrors fromJson. For
     * example, loadType 0 writes no key, and reading that object back gives 0 again. Passing an
     * existing object adds keys to it and returns that same instance.
     */
    public static JSONObject toJson(ApkInfo apkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (apkInfo.appId != null && !apkInfo.appId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.appId);
        }
        if (apkInfo.packageName != null && !apkInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.packageName);
        }
        if (apkInfo.filePath != null && !apkInfo.filePath.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.filePath);
        }
        if (apkInfo.packageUrl != null && !apkInfo.packageUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.packageUrl);
        }
        if (apkInfo.version != null && !apkInfo.version.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.version);
        }
        if (apkInfo.md5 != null && !apkInfo.md5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.md5);
        }
        if (apkInfo.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.loadType);
        }
        if (apkInfo.packageType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.packageType);
        }
        if (apkInfo.enabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), apkInfo.enabled);
        }
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException unless the model is an ApkInfo; the same holds for toJson
        // below.
        fromJson((ApkInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((ApkInfo) jsonModel, jSONObject);
    }
}
