/*
 * Converts AdTrackLog, three strings and twelve ints, to and from a JSONObject. readAdTrackLog
 * overwrites every field, using 0 or "" for missing keys. writeAdTrackLog emits only fields that
 * differ from those defaults, so a read after a write restores the written values. The converter
 * methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdTrackLogParser implements JsonConverter
{

	/**
	 * A null object returns early and leaves the model untouched. Otherwise every field is
	 * assigned, so a model reused across calls keeps nothing from the previous read.
	 */
	public static void readAdTrackLog(final AdTrackLog model, final JSONObject jsonObject)
	{
		if (jsonObject == null)
		{
			return;
		}
		{
			model.templateId = jsonObject.optString(StringDecoder.decode(""));
			// optString returns a JSON null as "null". Mapping it to "" means null, missing and
			// empty values all read alike, which matches what the writer omits.
			if (JSONObject.NULL.toString().equals(model.templateId))
			{
				model.templateId = "";
			}
		}
		{
			model.sceneId = jsonObject.optString(StringDecoder.decode(""));
			if (JSONObject.NULL.toString().equals(model.sceneId))
			{
				model.sceneId = "";
			}
		}
		// optInt gives 0 for a missing key and for a value it cannot turn into a number, while
		// numeric strings such as "3" are coerced.
		model.preLandingPageSwitch = jsonObject.optInt(StringDecoder.decode(""));
		model.preLandingPageShowType = jsonObject.optInt(StringDecoder.decode(""));
		model.adLiveSwitch = jsonObject.optInt(StringDecoder.decode(""));
		model.adTkLiveSwitch = jsonObject.optInt(StringDecoder.decode(""));
		model.adLiveComponentReady = jsonObject.optInt(StringDecoder.decode(""));
		model.serverCheckSwitch = jsonObject.optInt(StringDecoder.decode(""));
		model.rewardAdvanceSwitch = jsonObject.optInt(StringDecoder.decode(""));
		model.rewardSkipShowTime = jsonObject.optInt(StringDecoder.decode(""));
		model.isPlugin = jsonObject.optInt(StringDecoder.decode(""));
		{
			model.apiSdkVersion = jsonObject.optString(StringDecoder.decode(""));
			if (JSONObject.NULL.toString().equals(model.apiSdkVersion))
			{
				model.apiSdkVersion = "";
			}
		}
		model.rewardDetailStatusBarHeight = jsonObject.optInt(StringDecoder.decode(""));
		model.rewardDetailCallPositionY = jsonObject.optInt(StringDecoder.decode(""));
		model.screenOrientation = jsonObject.optInt(StringDecoder.decode(""));
	}

	/**
	 * Creates a JSONObject when given null and returns the object it wrote into. For example, a
	 * model with only screenOrientation set to 2 produces a single key. Reading that back gives 2
	 * there and 0 or "" everywhere else, so a null string in the model reads back as "".
	 */
	public static JSONObject writeAdTrackLog(final AdTrackLog model, JSONObject jsonObject)
	{
		if (jsonObject == null)
		{
			jsonObject = new JSONObject();
		}
		if (model.templateId != null && !model.templateId.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.templateId);
		}
		if (model.sceneId != null && !model.sceneId.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.sceneId);
		}
		if (model.preLandingPageSwitch != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.preLandingPageSwitch);
		}
		if (model.preLandingPageShowType != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.preLandingPageShowType);
		}
		if (model.adLiveSwitch != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.adLiveSwitch);
		}
		if (model.adTkLiveSwitch != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.adTkLiveSwitch);
		}
		if (model.adLiveComponentReady != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.adLiveComponentReady);
		}
		if (model.serverCheckSwitch != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.serverCheckSwitch);
		}
		if (model.rewardAdvanceSwitch != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.rewardAdvanceSwitch);
		}
		if (model.rewardSkipShowTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.rewardSkipShowTime);
		}
		if (model.isPlugin != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.isPlugin);
		}
		if (model.apiSdkVersion != null && !model.apiSdkVersion.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.apiSdkVersion);
		}
		if (model.rewardDetailStatusBarHeight != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.rewardDetailStatusBarHeight);
		}
		if (model.rewardDetailCallPositionY != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.rewardDetailCallPositionY);
		}
		if (model.screenOrientation != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.screenOrientation);
		}
		return jsonObject;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject)
	{
		// The cast requires an AdTrackLog, and any other JsonModel throws ClassCastException.
		readAdTrackLog((AdTrackLog) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject)
	{
		return writeAdTrackLog((AdTrackLog) model, jsonObject);
	}
}
