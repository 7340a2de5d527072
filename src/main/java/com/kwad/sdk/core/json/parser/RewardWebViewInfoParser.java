/*
 * Serializes RewardWebViewInfo to and from a JSONObject: five strings (event, url, source,
 * sceneId, pageType), an int status, a long durationMs and an int timeType. readJson copies each
 * field in turn and turns null strings into "". writeJson writes only non-zero numbers and
 * non-empty strings. parseJson and toJson cast the generic model and call these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardWebViewInfoParser implements JsonConverter {
	public static void readJson(RewardWebViewInfo rewardwebviewinfo, JSONObject objectJson) {
		// A null source returns without touching any field.
		if (objectJson == null)
			return;
		rewardwebviewinfo.event =
			objectJson.optString(StringDecoder.decode(""));
		// Turns a JSON null, which optString reports as "null", into ""; the same step is repeated
		// for url, source, sceneId and pageType.
		if (JSONObject.NULL.toString().equals(rewardwebviewinfo.event))
		{
			rewardwebviewinfo.event = "";
		}
		// Numeric reads need no null check; optInt and optLong fall back to 0 when the value is
		// missing or not numeric.
		rewardwebviewinfo.status =
			objectJson.optInt(StringDecoder.decode(""));
		rewardwebviewinfo.url =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(rewardwebviewinfo.url))
		{
			rewardwebviewinfo.url = "";
		}
		rewardwebviewinfo.source =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(rewardwebviewinfo.source))
		{
			rewardwebviewinfo.source = "";
		}
		rewardwebviewinfo.sceneId =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(rewardwebviewinfo.sceneId))
		{
			rewardwebviewinfo.sceneId = "";
		}
		rewardwebviewinfo.pageType =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(rewardwebviewinfo.pageType))
		{
			rewardwebviewinfo.pageType = "";
		}
		// optLong keeps the full 64-bit range, so a duration above Integer.MAX_VALUE, for example
		// 3000000000 ms, is stored intact.
		rewardwebviewinfo.durationMs =
			objectJson.optLong(StringDecoder.decode(""));
		rewardwebviewinfo.timeType =
			objectJson.optInt(StringDecoder.decode(""));
	}
	public static JSONObject writeJson(RewardWebViewInfo rewardwebviewinfo, JSONObject json) {
		// A null target becomes a new object; a supplied one is filled in place and returned.
		if (json == null)
			json = new JSONObject();
		if (rewardwebviewinfo.event != null && !rewardwebviewinfo.event.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.event);
		}
		// A status of 0 is dropped, as are durationMs and timeType of 0 below; after a round trip,
		// 0 and absent both read as 0.
		if (rewardwebviewinfo.status != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.status);
		}
		if (rewardwebviewinfo.url != null && !rewardwebviewinfo.url.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.url);
		}
		if (rewardwebviewinfo.source != null && !rewardwebviewinfo.source.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.source);
		}
		if (rewardwebviewinfo.sceneId != null && !rewardwebviewinfo.sceneId.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.sceneId);
		}
		if (rewardwebviewinfo.pageType != null && !rewardwebviewinfo.pageType.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.pageType);
		}
		if (rewardwebviewinfo.durationMs != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.durationMs);
		}
		if (rewardwebviewinfo.timeType != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebviewinfo.timeType);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		// Passing a model that is not a RewardWebViewInfo raises ClassCastException here.
		readJson((RewardWebViewInfo)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((RewardWebViewInfo)jsonmodel, jsonModel);
	}
}
