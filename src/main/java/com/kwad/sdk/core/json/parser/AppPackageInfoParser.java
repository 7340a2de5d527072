/*
 * Converts between an AppPackageInfo and a JSONObject in both directions, using keys obtained from
 * StringDecoder.decode. fromJson reads each int, string and boolean field and turns a JSON null
 * string into an empty string, while toJson writes back only the fields that differ from their
 * defaults. readFields and writeFields are the JsonConverter entry points; they cast the JsonModel
 * and delegate to the two static methods, so a model that is not an AppPackageInfo makes the cast
 * throw ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.appinfo.AppPackageInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppPackageInfoParser implements JsonConverter {
    /**
     * Every field is assigned, even when its key is absent: optInt and optBoolean then give 0 and
     * false, and optString gives an empty string, so values already held by appPackageInfo are
     * overwritten with defaults. A null json returns at once and leaves the object untouched.
     */
    public static void fromJson(AppPackageInfo appPackageInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        appPackageInfo.type = json.optInt(StringDecoder.decode(""));
        appPackageInfo.appName = json.optString(StringDecoder.decode(""));
        // optString renders a JSON null as the text "null", and comparing against
        // JSONObject.NULL.toString() maps it to an empty string; a real string value "null" is
        // emptied the same way.
        if (JSONObject.NULL.toString().equals(appPackageInfo.appName)) {
            appPackageInfo.appName = "";
        }
        appPackageInfo.pkgName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.pkgName)) {
            appPackageInfo.pkgName = "";
        }
        appPackageInfo.version = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.version)) {
            appPackageInfo.version = "";
        }
        appPackageInfo.versionCode = json.optInt(StringDecoder.decode(""));
        appPackageInfo.sourceType = json.optInt(StringDecoder.decode(""));
        appPackageInfo.md5 = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.md5)) {
            appPackageInfo.md5 = "";
        }
        appPackageInfo.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.url)) {
            appPackageInfo.url = "";
        }
        appPackageInfo.backupUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.backupUrl)) {
            appPackageInfo.backupUrl = "";
        }
        appPackageInfo.icon = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.icon)) {
            appPackageInfo.icon = "";
        }
        appPackageInfo.description = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.description)) {
            appPackageInfo.description = "";
        }
        appPackageInfo.appId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.appId)) {
            appPackageInfo.appId = "";
        }
        appPackageInfo.schema = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appPackageInfo.schema)) {
            appPackageInfo.schema = "";
        }
        // optBoolean yields false for a missing key and true only for a boolean true or a string
        // equal to "true" ignoring case.
        appPackageInfo.installed = json.optBoolean(StringDecoder.decode(""));
        appPackageInfo.upgradable = json.optBoolean(StringDecoder.decode(""));
        appPackageInfo.silent = json.optBoolean(StringDecoder.decode(""));
    }

    /**
     * Writes into json when it is given, else into a new object, and returns that same object.
     * Zero ints, null or empty strings and false booleans are skipped, and fromJson restores them
     * as defaults. A key skipped here keeps whatever value a supplied json already held under it.
     */
    public static JSONObject toJson(AppPackageInfo appPackageInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        int type = appPackageInfo.type;
        // For example, type 0 writes nothing and reads back as 0, while type 3 is written as 3.
        if (type != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), type);
        }
        String appName = appPackageInfo.appName;
        // Null and empty strings are treated alike and omitted, and fromJson reads an omitted
        // string back as empty, so null does not survive a round trip.
        if (appName != null && !appName.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.appName);
        }
        String pkgName = appPackageInfo.pkgName;
        if (pkgName != null && !pkgName.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.pkgName);
        }
        String version = appPackageInfo.version;
        if (version != null && !version.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.version);
        }
        int versionCode = appPackageInfo.versionCode;
        if (versionCode != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), versionCode);
        }
        int sourceType = appPackageInfo.sourceType;
        if (sourceType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), sourceType);
        }
        String md5 = appPackageInfo.md5;
        if (md5 != null && !md5.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.md5);
        }
        String url = appPackageInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.url);
        }
        String backupUrl = appPackageInfo.backupUrl;
        if (backupUrl != null && !backupUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.backupUrl);
        }
        String icon = appPackageInfo.icon;
        if (icon != null && !icon.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.icon);
        }
        String description = appPackageInfo.description;
        if (description != null && !description.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.description);
        }
        String appId = appPackageInfo.appId;
        if (appId != null && !appId.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.appId);
        }
        String schema = appPackageInfo.schema;
        if (schema != null && !schema.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), appPackageInfo.schema);
        }
        boolean installed = appPackageInfo.installed;
        // Only true is written, because false is what optBoolean returns for a missing key, so
        // omitting it loses nothing.
        if (installed) {
            JsonUtils.putValue(result, StringDecoder.decode(""), installed);
        }
        boolean upgradable = appPackageInfo.upgradable;
        if (upgradable) {
            JsonUtils.putValue(result, StringDecoder.decode(""), upgradable);
        }
        boolean silent = appPackageInfo.silent;
        if (silent) {
            JsonUtils.putValue(result, StringDecoder.decode(""), silent);
        }
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((AppPackageInfo) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        // Returns the object toJson filled, which is json itself when it is non-null.
        return toJson((AppPackageInfo) jsonModel, json);
    }
}
