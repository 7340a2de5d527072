/*
 * Maps an AppVersionReporter.AppVersionConfig, one int switch and five string names, to and from a
 * JSONObject. The static readJson fills the model from JSON, and writeJson writes only the fields
 * that hold non-default values. parseJson and toJson adapt the generic JsonConverter calls by
 * casting the model. Every key comes from StringDecoder.decode at each call, and reading and
 * writing a field use the same literal, so the two sides stay in step.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.version.AppVersionReporter;

import org.json.JSONObject;

public final class ClientInfoParser implements JsonConverter {
	public static void readJson(AppVersionReporter.AppVersionConfig appversionconfig, JSONObject objectJson) {
		// A null source leaves every field of the model as it was; nothing is reset.
		if (objectJson == null)
			return;
		// optInt gives 0 when the key is absent or its value can't be read as a number, so a
		// missing switch reads as 0.
		appversionconfig.reportSwitch =
			objectJson.optInt(StringDecoder.decode(""));
		appversionconfig.sdkClassName =
			objectJson.optString(StringDecoder.decode(""));
		// optString renders a JSON null as the text "null"; this check turns that, and a literal
		// "null" string, into "" so callers see an empty value rather than the word. The same step
		// follows each string field below.
		if (JSONObject.NULL.toString().equals(appversionconfig.sdkClassName))
		{
			appversionconfig.sdkClassName = "";
		}
		appversionconfig.checkClassName =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(appversionconfig.checkClassName))
		{
			appversionconfig.checkClassName = "";
		}
		appversionconfig.versionMethodName =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(appversionconfig.versionMethodName))
		{
			appversionconfig.versionMethodName = "";
		}
		appversionconfig.sdkVersionMethodName =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(appversionconfig.sdkVersionMethodName))
		{
			appversionconfig.sdkVersionMethodName = "";
		}
		appversionconfig.extraInfoMethodName =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(appversionconfig.extraInfoMethodName))
		{
			appversionconfig.extraInfoMethodName = "";
		}
	}
	public static JSONObject writeJson(AppVersionReporter.AppVersionConfig appversionconfig, JSONObject json) {
		// With no target passed, a fresh object is built; otherwise the fields are added into the
		// caller's object, which is also returned.
		if (json == null)
			json = new JSONObject();
		// Zero is skipped, so writing and then reading gives back 0 either way: an absent switch
		// and a zero switch can't be told apart.
		if (appversionconfig.reportSwitch != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), appversionconfig.reportSwitch);
		}
		// Null and empty names are left out; a later readJson of the result turns them into "".
		if (appversionconfig.sdkClassName != null && !appversionconfig.sdkClassName.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), appversionconfig.sdkClassName);
		}
		if (appversionconfig.checkClassName != null && !appversionconfig.checkClassName.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), appversionconfig.checkClassName);
		}
		if (appversionconfig.versionMethodName != null && !appversionconfig.versionMethodName.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), appversionconfig.versionMethodName);
		}
		if (appversionconfig.sdkVersionMethodName != null && !appversionconfig.sdkVersionMethodName.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), appversionconfig.sdkVersionMethodName);
		}
		if (appversionconfig.extraInfoMethodName != null && !appversionconfig.extraInfoMethodName.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), appversionconfig.extraInfoMethodName);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		// The cast throws ClassCastException if a model of another type is passed.
		readJson((AppVersionReporter.AppVersionConfig)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((AppVersionReporter.AppVersionConfig)jsonmodel, jsonModel);
	}
}
