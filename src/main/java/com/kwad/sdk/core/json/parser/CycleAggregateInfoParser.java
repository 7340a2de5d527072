/*
 * Converts a cycle aggregate record holding three icon URL strings to and from a JSONObject, each
 * key coming from StringDecoder at the call. parseFromJson reads with optString, which gives an
 * empty string for a missing key, and blanks JSON nulls. toJson writes a URL only if it is
 * non-null and non-empty, so empty values round-trip as absent keys. The interface overrides cast
 * and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class CycleAggregateInfoParser implements JsonConverter {
	public static void parseFromJson(final AdMatrixInfo.CycleAggregateInfo object, final JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		object.cutIconUrl = jSONObject.optString(StringDecoder.decode(""));
		// Each field gets the same null-to-empty step: a JSON null comes back from optString as
		// "null" and is reset to "".
		if (JSONObject.NULL.toString().equals(object.cutIconUrl)) {
			object.cutIconUrl = "";
		}
		object.refreshIconUrl = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.refreshIconUrl)) {
			object.refreshIconUrl = "";
		}
		object.convertIconUrl = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.convertIconUrl)) {
			object.convertIconUrl = "";
		}
	}

	public static JSONObject toJson(final AdMatrixInfo.CycleAggregateInfo object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Empty and null are both skipped, so after toJson a missing key can't tell them apart;
		// parseFromJson restores either one as "".
		if (object.cutIconUrl != null && !object.cutIconUrl.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.cutIconUrl);
		}
		if (object.refreshIconUrl != null && !object.refreshIconUrl.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.refreshIconUrl);
		}
		if (object.convertIconUrl != null && !object.convertIconUrl.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.convertIconUrl);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((AdMatrixInfo.CycleAggregateInfo)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((AdMatrixInfo.CycleAggregateInfo)object, jSONObject);
	}
}
