/*
 * Maps a crash record to and from a flat JSON object: two int fields and six string fields, each
 * under its own key from StringDecoder. fromJson reads every field with the opt getters, so
 * missing keys become defaults instead of exceptions. toJson writes only fields that hold a
 * non-default value. A record whose fields are 0 or "" therefore round-trips to the same values,
 * because the absent keys read back as those defaults.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.crash.model.CrashInfo;

import org.json.JSONObject;

public final class CrashInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(CrashInfo crashInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optInt yields 0 when the key is missing or not numeric, and 0 is the same value toJson
		// treats as unset.
		crashInfo.crashType = jsonObject.optInt(StringDecoder.decode(""));
		crashInfo.extraInfo = jsonObject.optString(StringDecoder.decode(""));
		// A JSON null read with optString comes back as the text "null"; mapping it to "" keeps it
		// out of toJson. A real string "null" is cleared the same way.
		if (JSONObject.NULL.toString().equals(crashInfo.extraInfo)) {
			crashInfo.extraInfo = "";
		}
		crashInfo.sdkType = jsonObject.optInt(StringDecoder.decode(""));
		crashInfo.exceptionName = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashInfo.exceptionName)) {
			crashInfo.exceptionName = "";
		}
		crashInfo.exceptionMessage = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashInfo.exceptionMessage)) {
			crashInfo.exceptionMessage = "";
		}
		crashInfo.version = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashInfo.version)) {
			crashInfo.version = "";
		}
		crashInfo.stackTrace = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashInfo.stackTrace)) {
			crashInfo.stackTrace = "";
		}
		crashInfo.threadName = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(crashInfo.threadName)) {
			crashInfo.threadName = "";
		}
	}

	/**
	 * When a target object is passed in, fields are added to it and that same object is returned.
	 * Keys this method skips keep whatever value they already had there.
	 */
	public static JSONObject toJson(CrashInfo crashInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// A crashType of 0 is left out, for example crashType 0 with sdkType 3 writes only the
		// sdkType key, and fromJson reads the missing key back as 0.
		if (crashInfo.crashType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.crashType);
		}
		if (crashInfo.extraInfo != null && !crashInfo.extraInfo.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.extraInfo);
		}
		if (crashInfo.sdkType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.sdkType);
		}
		if (crashInfo.exceptionName != null && !crashInfo.exceptionName.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.exceptionName);
		}
		if (crashInfo.exceptionMessage != null && !crashInfo.exceptionMessage.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.exceptionMessage);
		}
		if (crashInfo.version != null && !crashInfo.version.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.version);
		}
		if (crashInfo.stackTrace != null && !crashInfo.stackTrace.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.stackTrace);
		}
		if (crashInfo.threadName != null && !crashInfo.threadName.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), crashInfo.threadName);
		}
		return jsonObject;
	}

	/**
	 * The cast throws ClassCastException if the model passed in is not a CrashInfo.
	 */
	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((CrashInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((CrashInfo) jsonModel, object);
	}
}
