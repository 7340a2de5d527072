/*
 * Converts a cut rule record of three int layout values between its fields and a JSONObject.
 * Parsing reads each value with optInt, so a missing or non-numeric value becomes 0. Serialising
 * omits any field equal to 0, so a zero field and a missing key read back the same. The overrides
 * cast JsonModel and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

public final class CutRuleInfoParser implements JsonConverter {
	public static void parseFromJson(final AdInfo.CutRuleInfo object, final JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		object.picHeight = jSONObject.optInt(StringDecoder.decode(""));
		object.viewTopMargin = jSONObject.optInt(StringDecoder.decode(""));
		object.safeAreaHeight = jSONObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject toJson(final AdInfo.CutRuleInfo object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (object.picHeight != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.picHeight);
		}
		if (object.viewTopMargin != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.viewTopMargin);
		}
		if (object.safeAreaHeight != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.safeAreaHeight);
		}
		return jSONObject;
	}

	/**
	 * Throws ClassCastException if object is not an AdInfo.CutRuleInfo.
	 */
	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((AdInfo.CutRuleInfo)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((AdInfo.CutRuleInfo)object, jSONObject);
	}
}
