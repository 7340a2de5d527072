/*
 * Reads and writes the single int of a TkIntInfo under a key from StringDecoder.decode. A value of
 * 0 is left out on write and read back as 0.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkIntInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkIntInfoHolder implements JsonConverter {
	public static void fillFromJson(TkIntInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		info.value = json.optInt(StringDecoder.decode(""));
	}

	public static JSONObject buildJson(TkIntInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Negative values pass this test and are written.
		if (info.value != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.value);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((TkIntInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((TkIntInfo)jsonModel, json);
	}
}
