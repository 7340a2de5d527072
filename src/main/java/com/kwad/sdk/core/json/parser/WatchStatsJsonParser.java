/*
 * Maps the three integer counters of a watch statistics model to and from JSON. The interface
 * methods cast the model and delegate to the static read and write helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WatchStatsJsonParser implements JsonConverter {
	public static void readFields(com.kwad.sdk.utils.stats.WatchStats watchStats, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// A null JSON object leaves all three counts as they were; otherwise each absent key sets
		// its count to 0.
		watchStats.firstCount = jsonObject.optInt(StringDecoder.decode(""));
		watchStats.secondCount = jsonObject.optInt(StringDecoder.decode(""));
		watchStats.thirdCount = jsonObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject writeFields(com.kwad.sdk.utils.stats.WatchStats watchStats, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Each counter is tested separately, so counts of 3, 0 and 5 write only the first and
		// third keys.
		if (watchStats.firstCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), watchStats.firstCount);
		}
		if (watchStats.secondCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), watchStats.secondCount);
		}
		if (watchStats.thirdCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), watchStats.thirdCount);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((com.kwad.sdk.utils.stats.WatchStats) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((com.kwad.sdk.utils.stats.WatchStats) jsonModel, jsonObject);
	}
}
