/*
 * Converts a top toolbar record between its fields and a JSONObject: two longs, one int and three
 * strings, each under a key from StringDecoder. parseFromJson reads numbers with optLong or
 * optInt, defaulting to 0, and strings with optString, turning JSON nulls into empty strings.
 * toJson mirrors it, writing only non-zero numbers and non-empty strings, so defaults round-trip
 * as absent keys. The interface overrides cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class DetailTopToolBarInfoParser implements JsonConverter {
	public static void parseFromJson(final AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo object, final JSONObject jSONObject) {
		// With a null source nothing is assigned, so the fields keep whatever values object
		// already held.
		if (jSONObject == null) {
			return;
		}
		// optLong also accepts a numeric string or a double, truncating the latter, and gives 0 if
		// the value can't be read as a number.
		object.callButtonShowTime = jSONObject.optLong(StringDecoder.decode(""));
		object.callButtonDescription = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.callButtonDescription)) {
			object.callButtonDescription = "";
		}
		object.rewardIconUrl = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.rewardIconUrl)) {
			object.rewardIconUrl = "";
		}
		object.rewardCallDescription = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.rewardCallDescription)) {
			object.rewardCallDescription = "";
		}
		object.style = jSONObject.optInt(StringDecoder.decode(""));
		object.maxTimeOut = jSONObject.optLong(StringDecoder.decode(""));
	}

	public static JSONObject toJson(final AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// The two long fields compare against 0L and the int against 0; each field is skipped at
		// its default, matching what parseFromJson produces for a missing key.
		if (object.callButtonShowTime != 0L) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.callButtonShowTime);
		}
		if (object.callButtonDescription != null && !object.callButtonDescription.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.callButtonDescription);
		}
		if (object.rewardIconUrl != null && !object.rewardIconUrl.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.rewardIconUrl);
		}
		if (object.rewardCallDescription != null && !object.rewardCallDescription.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.rewardCallDescription);
		}
		if (object.style != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.style);
		}
		if (object.maxTimeOut != 0L) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.maxTimeOut);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo)object, jSONObject);
	}
}
