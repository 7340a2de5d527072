/*
 * Reads and writes the one boolean of a TkBoolInfo under a key from StringDecoder.decode. Only
 * true is written, because an absent key already reads back as false.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkBoolInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkBoolInfoHolder implements JsonConverter {
	public static void fillFromJson(TkBoolInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		// optBoolean gives false when the key is absent and accepts the string "true" in any
		// letter case as true.
		info.value = json.optBoolean(StringDecoder.decode(""));
	}

	public static JSONObject buildJson(TkBoolInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (info.value) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.value);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((TkBoolInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((TkBoolInfo)jsonModel, json);
	}
}
