/*
 * Converts a deeplink item, two integer lists and a URL, between its fields and a JSONObject.
 * parseFromJson always puts fresh lists in place, filling them from JSON arrays when present, then
 * reads the URL. toJson writes both lists unconditionally and the URL only when non-empty. The
 * overrides cast JsonModel and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeeplinkItemInfoParser implements JsonConverter {
	public static void parseFromJson(final AdInfo.AdConversionInfo.DeeplinkItemInfo object, final JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// The list is replaced even when the array key is missing, so after a parse with a
		// non-null source sceneConf is never null, only empty; earlier contents are dropped.
		object.sceneConf = new ArrayList<>();
		final JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
		if (optJSONArray != null) {
			for (int i = 0; i < optJSONArray.length(); ++i) {
				// Each element is cast to Integer, so the array must hold int-sized numbers; any
				// other element type throws ClassCastException.
				object.sceneConf.add((Integer)optJSONArray.opt(i));
			}
		}
		object.areaConf = new ArrayList<>();
		final JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(""));
		if (optJSONArray2 != null) {
			for (int j = 0; j < optJSONArray2.length(); ++j) {
				object.areaConf.add((Integer)optJSONArray2.opt(j));
			}
		}
		object.url = jSONObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(object.url)) {
			object.url = "";
		}
	}

	public static JSONObject toJson(final AdInfo.AdConversionInfo.DeeplinkItemInfo object, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.sceneConf);
		com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.areaConf);
		if (object.url != null && !object.url.equals("")) {
			com.kwad.sdk.utils.JsonHelper.putValue(jSONObject, StringDecoder.decode(""), object.url);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(final JsonModel object, final JSONObject jSONObject) {
		parseFromJson((AdInfo.AdConversionInfo.DeeplinkItemInfo)object, jSONObject);
	}

	@Override
	public final JSONObject toJson(final JsonModel object, final JSONObject jSONObject) {
		return toJson((AdInfo.AdConversionInfo.DeeplinkItemInfo)object, jSONObject);
	}
}
