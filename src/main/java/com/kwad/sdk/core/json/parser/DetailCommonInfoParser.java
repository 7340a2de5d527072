/*
 * Converts a detail common info record of three int settings between its fields and a JSONObject.
 * parseFromJson reads each with optInt, so missing or non-numeric values become 0, and leaves the
 * object untouched when the source is null. toJson writes only non-zero fields into the given or a
 * new JSONObject and returns it. The overrides cast JsonModel and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class DetailCommonInfoParser implements JsonConverter {
	public static void parseFromJson(final AdStyleInfo.PlayDetailInfo.DetailCommonInfo object, final JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		object.middleEndcardShowTime = jSONObject.optInt(StringDecoder.decode(""));
		object.rewardFullClickSwitch = jSONObject.optInt(StringDecoder.decode(""));
		object.rewardInteractionType = jSONObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject toJson(final AdStyleInfo.PlayDetailInfo.DetailCommonInfo object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Zero is treated as unset: a field holding 0 produces no key, and parsing that output
		// yields 0 again.
		if (object.middleEndcardShowTime != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.middleEndcardShowTime);
		}
		if (object.rewardFullClickSwitch != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.rewardFullClickSwitch);
		}
		if (object.rewardInteractionType != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.rewardInteractionType);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((AdStyleInfo.PlayDetailInfo.DetailCommonInfo)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((AdStyleInfo.PlayDetailInfo.DetailCommonInfo)object, jSONObject);
	}
}
