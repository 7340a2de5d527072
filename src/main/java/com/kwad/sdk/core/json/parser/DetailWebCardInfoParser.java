/*
 * Converts a detail web card record between its fields and a JSONObject: an int style and card
 * type, four long values and two strings, the card URL and card data. parseFromJson assigns every
 * field in a fixed order, defaulting numbers to 0 and turning missing or JSON-null strings into
 * empty ones. toJson writes each field only when it differs from that default, into the passed
 * JSONObject or a new one. The overrides cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class DetailWebCardInfoParser implements JsonConverter {
	public static void parseFromJson(final AdStyleInfo.PlayDetailInfo.DetailWebCardInfo object, final JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		object.style = jSONObject.optInt(StringDecoder.decode(""));
		object.maxTimeOut = jSONObject.optLong(StringDecoder.decode(""));
		// The orientation fields are read as longs with optLong; a missing key gives 0, the same
		// value toJson leaves out.
		object.typeLandscape = jSONObject.optLong(StringDecoder.decode(""));
		object.typePortrait = jSONObject.optLong(StringDecoder.decode(""));
		object.cardUrl = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.cardUrl)) {
			object.cardUrl = "";
		}
		// cardData is kept as a string: optString turns a nested object or array into its JSON
		// text, and a JSON null arrives as "null", which is reset to "".
		object.cardData = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.cardData)) {
			object.cardData = "";
		}
		object.cardShowTime = jSONObject.optLong(StringDecoder.decode(""));
		object.cardType = jSONObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject toJson(final AdStyleInfo.PlayDetailInfo.DetailWebCardInfo object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (object.style != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.style);
		}
		if (object.maxTimeOut != 0L) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.maxTimeOut);
		}
		if (object.typeLandscape != 0L) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.typeLandscape);
		}
		if (object.typePortrait != 0L) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.typePortrait);
		}
		if (object.cardUrl != null && !object.cardUrl.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.cardUrl);
		}
		if (object.cardData != null && !object.cardData.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.cardData);
		}
		if (object.cardShowTime != 0L) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.cardShowTime);
		}
		if (object.cardType != 0) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.cardType);
		}
		return jSONObject;
	}

	/**
	 * Casts with no type check; a JsonModel of another class throws ClassCastException.
	 */
	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo)object, jSONObject);
	}
}
