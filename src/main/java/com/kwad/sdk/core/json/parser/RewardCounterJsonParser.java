/*
 * Reads and writes the limit and count of a reward counter as JSON integers. The interface methods
 * cast the model and delegate to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardCounterJsonParser implements JsonConverter {
	public static void readFields(com.kwad.components.ad.reward.model.RewardCounter rewardCounter, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// The fallback for a missing limit is parsed from decoded text on every call, even when
		// the key is present. new Integer throws NumberFormatException if that text is not a
		// decimal integer.
		rewardCounter.limit = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
		rewardCounter.count = jsonObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject writeFields(com.kwad.components.ad.reward.model.RewardCounter rewardCounter, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// The limit is always written, even at 0, so a stored limit of 0 reads back as 0 rather
		// than the fallback. The count is written only when nonzero, since its absent-key default
		// is already 0.
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCounter.limit);
		if (rewardCounter.count != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardCounter.count);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((com.kwad.components.ad.reward.model.RewardCounter) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((com.kwad.components.ad.reward.model.RewardCounter) jsonModel, jsonObject);
	}
}
