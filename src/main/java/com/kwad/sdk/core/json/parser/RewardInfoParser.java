/*
 * Reads and writes the one content string of a reward info under a StringDecoder key. A JSON null
 * or missing key becomes "", and toJson omits "" so that state is written as no key at all.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import org.json.JSONObject;

public final class RewardInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(com.kwad.components.ad.reward.model.info.RewardInfo rewardInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		rewardInfo.content = jsonObject.optString(StringDecoder.decode(""));
		// optString turns a JSON null into the text "null", which is stored as "" instead.
		if (JSONObject.NULL.toString().equals(rewardInfo.content)) {
			rewardInfo.content = "";
		}
	}

	public static JSONObject toJson(com.kwad.components.ad.reward.model.info.RewardInfo rewardInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Null and "" are both left out, which fromJson reads back as "".
		if (rewardInfo.content != null && !rewardInfo.content.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardInfo.content);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((com.kwad.components.ad.reward.model.info.RewardInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((com.kwad.components.ad.reward.model.info.RewardInfo) jsonModel, object);
	}
}
