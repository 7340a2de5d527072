/*
 * Converts an ApkDownloadInfo to and from a JSONObject, with one key per field, each key returned
 * by StringDecoder.decode. fillFromJson reads every field from the object: absent keys become 0 or
 * "", and JSON nulls become "". buildJson writes only fields that are non-zero or non-empty.
 * Together the two give back the same values after a round trip. parseJson and toJson adapt this
 * static pair to JsonConverter by casting the model, so passing any other JsonModel type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.download.ApkDownloadInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ApkDownloadInfoHolder implements JsonConverter {
	/**
	 * Returns without touching info when json is null. Otherwise it overwrites every field, so a
	 * key missing from json resets that field instead of keeping its old value.
	 */
	public static void fillFromJson(ApkDownloadInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		// A JSON null read as a string becomes "null"; such values are stored as empty strings.
		info.status = json.optInt(StringDecoder.decode(""));
		info.url = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.url)) {
			info.url = "";
		}
		info.errorMsg = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.errorMsg)) {
			info.errorMsg = "";
		}
		info.downloadId = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.downloadId)) {
			info.downloadId = "";
		}
		info.filePath = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.filePath)) {
			info.filePath = "";
		}
		info.packageName = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.packageName)) {
			info.packageName = "";
		}
		info.startTime = json.optLong(StringDecoder.decode(""));
		info.downloadTime = json.optLong(StringDecoder.decode(""));
		info.totalSize = json.optLong(StringDecoder.decode(""));
		info.retryCount = json.optInt(StringDecoder.decode(""));
		info.errorCode = json.optInt(StringDecoder.decode(""));
	}

	/**
	 * When the caller passes an object, the keys are added to it. A zero or empty field writes
	 * nothing, so any value already stored under that key stays in place.
	 */
	public static JSONObject buildJson(ApkDownloadInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (info.status != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.status);
		}
		String url = info.url;
		// Both null and "" are skipped. fillFromJson reads the missing key back as "", so a null
		// url becomes "" after a round trip.
		if (url != null && !url.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.url);
		}
		String errorMsg = info.errorMsg;
		if (errorMsg != null && !errorMsg.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.errorMsg);
		}
		String downloadId = info.downloadId;
		if (downloadId != null && !downloadId.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.downloadId);
		}
		String filePath = info.filePath;
		if (filePath != null && !filePath.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.filePath);
		}
		String packageName = info.packageName;
		if (packageName != null && !packageName.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.packageName);
		}
		if (info.startTime != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.startTime);
		}
		if (info.downloadTime != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.downloadTime);
		}
		if (info.totalSize != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.totalSize);
		}
		if (info.retryCount != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.retryCount);
		}
		if (info.errorCode != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.errorCode);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((ApkDownloadInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((ApkDownloadInfo)jsonModel, json);
	}
}
