/*
 * Converts SDKInitMsg to and from a JSONObject: two long timings, an int status with an explicit
 * default, an error string and five int counters. readJson fills every field from its key.
 * writeJson omits zero and empty values, except initStatus, which is always written. parseJson and
 * toJson cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SdkInitMsgParser implements JsonConverter {
	public static void readJson(SDKInitMsg sdkinitmsg, JSONObject objectJson) {
		// A null source returns with no field changed.
		if (objectJson == null)
			return;
		// optLong returns 0 when the key is missing or not numeric.
		sdkinitmsg.launchIntervalTime =
			objectJson.optLong(StringDecoder.decode(""));
		sdkinitmsg.totalDurationTime =
			objectJson.optLong(StringDecoder.decode(""));
		// Unlike the other ints, initStatus falls back to a default parsed from a decoded string
		// on every call. new Integer throws NumberFormatException if that text is not a valid
		// integer, and the read stops there, leaving the later fields unset.
		sdkinitmsg.initStatus =
			objectJson.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
		sdkinitmsg.errorReason =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(sdkinitmsg.errorReason))
		{
			sdkinitmsg.errorReason = "";
		}
		sdkinitmsg.initCount =
			objectJson.optInt(StringDecoder.decode(""));
		sdkinitmsg.initProcess =
			objectJson.optInt(StringDecoder.decode(""));
		sdkinitmsg.initThread =
			objectJson.optInt(StringDecoder.decode(""));
		sdkinitmsg.intDynamicSDK =
			objectJson.optInt(StringDecoder.decode(""));
		sdkinitmsg.intBuildNumber =
			objectJson.optInt(StringDecoder.decode(""));
	}
	public static JSONObject writeJson(SDKInitMsg sdkinitmsg, JSONObject json) {
		if (json == null)
			json = new JSONObject();
		if (sdkinitmsg.launchIntervalTime != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.launchIntervalTime);
		}
		if (sdkinitmsg.totalDurationTime != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.totalDurationTime);
		}
		// Written with no zero check, so a status of 0 survives a round trip instead of turning
		// into the default the read step would supply.
		JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.initStatus);
		if (sdkinitmsg.errorReason != null && !sdkinitmsg.errorReason.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.errorReason);
		}
		// A counter of 0 is skipped, as are the four counters below, so each reads back as 0 from
		// the missing key.
		if (sdkinitmsg.initCount != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.initCount);
		}
		if (sdkinitmsg.initProcess != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.initProcess);
		}
		if (sdkinitmsg.initThread != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.initThread);
		}
		if (sdkinitmsg.intDynamicSDK != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.intDynamicSDK);
		}
		if (sdkinitmsg.intBuildNumber != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), sdkinitmsg.intBuildNumber);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		readJson((SDKInitMsg)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((SDKInitMsg)jsonmodel, jsonModel);
	}
}
