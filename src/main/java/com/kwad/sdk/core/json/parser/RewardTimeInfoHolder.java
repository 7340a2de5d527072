/*
 * Converts a RewardTimeInfo, a long time and an int count, to and from a JSONObject with keys from
 * StringDecoder.decode. Zero values are left out on write and come back as 0 on read.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.model.RewardTimeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardTimeInfoHolder implements JsonConverter {
	public static void fillFromJson(RewardTimeInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		// optLong keeps the full 64-bit range for rewardTime, while rewardCount goes through
		// optInt, which truncates fractions, so 4.9 becomes 4.
		info.rewardTime = json.optLong(StringDecoder.decode(""));
		info.rewardCount = json.optInt(StringDecoder.decode(""));
	}

	public static JSONObject buildJson(RewardTimeInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (info.rewardTime != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.rewardTime);
		}
		if (info.rewardCount != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.rewardCount);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((RewardTimeInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((RewardTimeInfo)jsonModel, json);
	}
}
