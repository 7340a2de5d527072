/*
 * Carries the single string field data between a model and a JSONObject. fromJson and toJson cast
 * the model and call the static readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaDataJsonParser implements JsonConverter {
	public static void readFields(com.kwad.components.core.webview.tachikoma.model.TachikomaData tachikomaData, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// A missing key gives an empty string. A JSON null comes back from optString as the text
		// of JSONObject.NULL, which the next check turns into an empty string.
		tachikomaData.data = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(tachikomaData.data)) {
			tachikomaData.data = "";
		}
	}

	public static JSONObject writeFields(com.kwad.components.core.webview.tachikoma.model.TachikomaData tachikomaData, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String str = tachikomaData.data;
		// Null and empty strings are both left out, so either one reads back later as an empty
		// string.
		if (str != null && !str.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaData.data);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((com.kwad.components.core.webview.tachikoma.model.TachikomaData) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((com.kwad.components.core.webview.tachikoma.model.TachikomaData) jsonModel, jsonObject);
	}
}
