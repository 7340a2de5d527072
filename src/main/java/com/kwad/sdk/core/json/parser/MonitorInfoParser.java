/*
 * Converts a crash-monitor item made of seven string fields to and from JSON, with one
 * StringDecoder key per field. fromJson reads each field with optString and turns the text "null"
 * into "". toJson writes only fields that are non-null and not "". Because of this pairing, an
 * empty field and a missing key stand for the same state in both directions.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.crash.online.monitor.config.CrashMonitorItem;

import org.json.JSONObject;

public final class MonitorInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(CrashMonitorItem crashMonitorItem, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optString yields "" for a missing key and "null" for a JSON null. The check after each
		// read folds both cases into "", and it runs for all seven fields.
		crashMonitorItem.appId = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashMonitorItem.appId)) {
			crashMonitorItem.appId = "";
		}
		crashMonitorItem.appName = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashMonitorItem.appName)) {
			crashMonitorItem.appName = "";
		}
		crashMonitorItem.appVersion = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashMonitorItem.appVersion)) {
			crashMonitorItem.appVersion = "";
		}
		crashMonitorItem.sdkVersion = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashMonitorItem.sdkVersion)) {
			crashMonitorItem.sdkVersion = "";
		}
		crashMonitorItem.deviceModel = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashMonitorItem.deviceModel)) {
			crashMonitorItem.deviceModel = "";
		}
		crashMonitorItem.osVersion = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashMonitorItem.osVersion)) {
			crashMonitorItem.osVersion = "";
		}
		crashMonitorItem.networkType = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashMonitorItem.networkType)) {
			crashMonitorItem.networkType = "";
		}
	}

	/**
	 * Unset fields leave no trace, for example an item with only appId and sdkVersion set produces
	 * an object with exactly two keys.
	 */
	public static JSONObject toJson(CrashMonitorItem crashMonitorItem, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// A null field is skipped here before equals is called, so fields never set by fromJson do
		// not throw.
		if (crashMonitorItem.appId != null && !crashMonitorItem.appId.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashMonitorItem.appId);
		}
		if (crashMonitorItem.appName != null && !crashMonitorItem.appName.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashMonitorItem.appName);
		}
		if (crashMonitorItem.appVersion != null && !crashMonitorItem.appVersion.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashMonitorItem.appVersion);
		}
		if (crashMonitorItem.sdkVersion != null && !crashMonitorItem.sdkVersion.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashMonitorItem.sdkVersion);
		}
		if (crashMonitorItem.deviceModel != null && !crashMonitorItem.deviceModel.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashMonitorItem.deviceModel);
		}
		if (crashMonitorItem.osVersion != null && !crashMonitorItem.osVersion.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashMonitorItem.osVersion);
		}
		if (crashMonitorItem.networkType != null && !crashMonitorItem.networkType.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashMonitorItem.networkType);
		}
		return jsonObject;
	}

	/**
	 * The override only casts and delegates, and a model of another type fails the cast with
	 * ClassCastException.
	 */
	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((CrashMonitorItem) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((CrashMonitorItem) jsonModel, object);
	}
}
