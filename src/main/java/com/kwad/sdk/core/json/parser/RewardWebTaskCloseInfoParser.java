/*
 * Reads and writes AdMatrixInfo.RewardWebTaskCloseInfo, a string template id and an int card type,
 * against a JSONObject; the static pair does the work, and the JsonConverter methods cast and
 * delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardWebTaskCloseInfoParser implements JsonConverter {
	public static void readJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardwebtaskcloseinfo, JSONObject objectJson) {
		// Null input returns at once, leaving templateId and webConfirmCardType unchanged.
		if (objectJson == null)
			return;
		rewardwebtaskcloseinfo.templateId =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(rewardwebtaskcloseinfo.templateId))
		{
			rewardwebtaskcloseinfo.templateId = "";
		}
		// No NULL check is needed here, because optInt returns 0 for a missing or non-numeric
		// value.
		rewardwebtaskcloseinfo.webConfirmCardType =
			objectJson.optInt(StringDecoder.decode(""));
	}
	public static JSONObject writeJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardwebtaskcloseinfo, JSONObject json) {
		if (json == null)
			json = new JSONObject();
		if (rewardwebtaskcloseinfo.templateId != null && !rewardwebtaskcloseinfo.templateId.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebtaskcloseinfo.templateId);
		}
		// A card type of 0 is omitted, so it reads back as 0 from the missing key.
		if (rewardwebtaskcloseinfo.webConfirmCardType != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rewardwebtaskcloseinfo.webConfirmCardType);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		readJson((AdMatrixInfo.RewardWebTaskCloseInfo)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((AdMatrixInfo.RewardWebTaskCloseInfo)jsonmodel, jsonModel);
	}
}
