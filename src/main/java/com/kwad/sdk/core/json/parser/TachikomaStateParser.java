/*
 * Converts a state record holding one int between its field and a JSONObject: parseFromJson reads
 * it with optInt, giving 0 for a missing or non-numeric value, and toJson writes it only when
 * non-zero. The interface overrides cast the JsonModel and delegate to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;

import org.json.JSONObject;

public final class TachikomaStateParser implements JsonConverter {
	public static void parseFromJson(final com.kwad.components.core.webview.tachikoma.model.TachikomaState object, final JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		object.state = jSONObject.optInt(StringDecoder.decode(""));
	}

	/**
	 * Returns the passed JSONObject with the key added, or a new one when null is passed; a state
	 * of 0 adds nothing.
	 */
	public static JSONObject toJson(final com.kwad.components.core.webview.tachikoma.model.TachikomaState object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (object.state != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.state);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((com.kwad.components.core.webview.tachikoma.model.TachikomaState)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((com.kwad.components.core.webview.tachikoma.model.TachikomaState)object, jSONObject);
	}
}
