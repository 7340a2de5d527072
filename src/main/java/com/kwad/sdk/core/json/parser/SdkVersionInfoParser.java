/*
 * Maps AppVersionReporter.SdkVersionInfo, an int flag and two strings, to and from a JSONObject.
 * Each key is an encoded literal passed through StringDecoder.decode on every call, and reading
 * and writing one field use the same literal, so both sides agree. parseJson and toJson cast the
 * generic model and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.version.AppVersionReporter;

import org.json.JSONObject;

public final class SdkVersionInfoParser implements JsonConverter {
	public static void readJson(AppVersionReporter.SdkVersionInfo sdkversioninfo, JSONObject objectJson) {
		if (objectJson == null)
			return;
		// optInt yields 0 if the key is missing or not numeric; a null source has already returned
		// above.
		sdkversioninfo.sdkExists =
			objectJson.optInt(StringDecoder.decode("Yzw="));
		sdkversioninfo.sdkVersion =
			objectJson.optString(StringDecoder.decode("dDk="));
		// optString reports a JSON null as "null", which is mapped to "" here and again for
		// extraInfo.
		if (JSONObject.NULL.toString().equals(sdkversioninfo.sdkVersion))
		{
			sdkversioninfo.sdkVersion = "";
		}
		sdkversioninfo.extraInfo =
			objectJson.optString(StringDecoder.decode("dD9x"));
		if (JSONObject.NULL.toString().equals(sdkversioninfo.extraInfo))
		{
			sdkversioninfo.extraInfo = "";
		}
	}
	public static JSONObject writeJson(AppVersionReporter.SdkVersionInfo sdkversioninfo, JSONObject json) {
		if (json == null)
			json = new JSONObject();
		// A flag of 0 is not written, and null or empty strings below are skipped too, so the
		// result can be an empty object.
		if (sdkversioninfo.sdkExists != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode("Yzw="), sdkversioninfo.sdkExists);
		}
		if (sdkversioninfo.sdkVersion != null && !sdkversioninfo.sdkVersion.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode("dDk="), sdkversioninfo.sdkVersion);
		}
		if (sdkversioninfo.extraInfo != null && !sdkversioninfo.extraInfo.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode("dD9x"), sdkversioninfo.extraInfo);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		// A model of any other type throws ClassCastException.
		readJson((AppVersionReporter.SdkVersionInfo)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((AppVersionReporter.SdkVersionInfo)jsonmodel, jsonModel);
	}
}
