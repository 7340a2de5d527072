/*
 * Maps a commercial info record to and from a JSONObject: one int status and three strings, each
 * under a key produced by StringDecoder. parseFromJson fills the fields and turns JSON nulls into
 * empty strings. toJson writes only non-zero and non-empty fields into the given JSONObject or a
 * new one. The interface overrides cast and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;

import org.json.JSONObject;

public final class CommercialInfoParser2 implements JsonConverter {
	public static void parseFromJson(final com.kwad.sdk.commercial.model.CommercialInfo object, final JSONObject jSONObject) {
		// A null source leaves every field of object untouched rather than resetting it.
		if (jSONObject == null) {
			return;
		}
		object.status = jSONObject.optInt(StringDecoder.decode(""));
		object.url = jSONObject.optString(StringDecoder.decode(""));
		// org.json's optString returns the text "null" for a JSON null value, so this maps it back
		// to an empty string; a real string "null" is blanked as well.
		if (JSONObject.NULL.toString().equals(object.url)) {
			object.url = "";
		}
		object.content = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.content)) {
			object.content = "";
		}
		object.extraInfo = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.extraInfo)) {
			object.extraInfo = "";
		}
	}

	/**
	 * Adds to and returns the passed JSONObject when one is given, otherwise a new one; strings
	 * count as unset when null or empty, the int when 0.
	 */
	public static JSONObject toJson(final com.kwad.sdk.commercial.model.CommercialInfo object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (object.status != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.status);
		}
		if (object.url != null && !object.url.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.url);
		}
		if (object.content != null && !object.content.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.content);
		}
		if (object.extraInfo != null && !object.extraInfo.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.extraInfo);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((com.kwad.sdk.commercial.model.CommercialInfo)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((com.kwad.sdk.commercial.model.CommercialInfo)object, jSONObject);
	}
}
