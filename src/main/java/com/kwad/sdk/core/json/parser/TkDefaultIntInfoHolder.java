/*
 * Reads and writes the int of a TkDefaultIntInfo under a key from StringDecoder.decode. Unlike the
 * other converters, a read with the key absent falls back to a decoded default rather than 0.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkDefaultIntInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkDefaultIntInfoHolder implements JsonConverter {
	/**
	 * A null json leaves info.value untouched. new Integer throws NumberFormatException if the
	 * decoded fallback text is not an integer.
	 */
	public static void fillFromJson(TkDefaultIntInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		// The fallback value is parsed from an encoded string.
		info.value = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
	}

	/**
	 * Because a missing key reads back as the fallback, omitting a zero would turn it into the
	 * fallback whenever that is not 0.
	 */
	public static JSONObject buildJson(TkDefaultIntInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Written even when zero, unlike the other fields.
		JsonUtils.putValue(json, StringDecoder.decode(""), info.value);
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((TkDefaultIntInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((TkDefaultIntInfo)jsonModel, json);
	}
}
