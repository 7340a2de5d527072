/*
 * Maps an AppPackageInfo to and from a JSONObject, with keys from StringDecoder.decode.
 * fillFromJson fills all nine fields, using "" for absent or JSON-null strings and 0 for absent
 * numbers. buildJson emits only the fields that differ from those defaults. parseJson and toJson
 * are the JsonConverter entry points; they cast the model and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.AppPackageInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AppPackageInfoHolder implements JsonConverter {
	/**
	 * A null json leaves info as it was. Otherwise all nine fields are assigned, so earlier values
	 * are lost even for keys the object lacks.
	 */
	public static void fillFromJson(AppPackageInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		info.appName = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.appName)) {
			info.appName = "";
		}
		info.pkgName = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.pkgName)) {
			info.pkgName = "";
		}
		info.version = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.version)) {
			info.version = "";
		}
		info.versionCode = json.optInt(StringDecoder.decode(""));
		// optLong returns 0 when the key is absent or its value cannot be read as a number.
		info.packageSize = json.optLong(StringDecoder.decode(""));
		info.md5 = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.md5)) {
			info.md5 = "";
		}
		info.url = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.url)) {
			info.url = "";
		}
		info.icon = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.icon)) {
			info.icon = "";
		}
		info.description = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.description)) {
			info.description = "";
		}
	}

	/**
	 * A null json gets a new object. A non-null one is filled in place and also returned, so the
	 * caller's object changes.
	 */
	public static JSONObject buildJson(AppPackageInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		String appName = info.appName;
		if (appName != null && !appName.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.appName);
		}
		String pkgName = info.pkgName;
		if (pkgName != null && !pkgName.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.pkgName);
		}
		String version = info.version;
		if (version != null && !version.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.version);
		}
		// A versionCode or packageSize of 0 writes no key, and fillFromJson reads it back as 0, so
		// zero still survives the round trip.
		if (info.versionCode != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.versionCode);
		}
		if (info.packageSize != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.packageSize);
		}
		String md5 = info.md5;
		if (md5 != null && !md5.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.md5);
		}
		String url = info.url;
		if (url != null && !url.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.url);
		}
		String icon = info.icon;
		if (icon != null && !icon.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.icon);
		}
		String description = info.description;
		if (description != null && !description.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.description);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((AppPackageInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((AppPackageInfo)jsonModel, json);
	}
}
