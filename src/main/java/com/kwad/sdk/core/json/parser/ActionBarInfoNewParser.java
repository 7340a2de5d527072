/*
 * Copies an action bar record to and from a JSONObject. parseFromJson reads one long and one int
 * under keys produced by StringDecoder, and toJson writes them back, skipping zero values. The
 * instance overrides only cast a JsonModel and delegate to the static methods, so the converter
 * can be used through the JsonConverter interface.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class ActionBarInfoNewParser implements JsonConverter {
	public static void parseFromJson(final AdMatrixInfo.ActionBarInfoNew object, final JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// optLong yields 0 when the key is missing or not numeric, the same zero that toJson
		// leaves out, so an absent key and a zero value round-trip alike.
		object.maxTimeOut = jSONObject.optLong(StringDecoder.decode(""));
		object.cardType = jSONObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject toJson(final AdMatrixInfo.ActionBarInfoNew object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (object.maxTimeOut != 0L) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.maxTimeOut);
		}
		if (object.cardType != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.cardType);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((AdMatrixInfo.ActionBarInfoNew)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((AdMatrixInfo.ActionBarInfoNew)object, jSONObject);
	}
}
