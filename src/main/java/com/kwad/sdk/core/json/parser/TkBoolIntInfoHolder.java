/*
 * Converts a TkBoolIntInfo's boolean and int to and from a JSONObject, with keys from
 * StringDecoder.decode. Defaults of false and 0 are omitted on write and restored on read.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.handler.TkBoolIntHandler.TkBoolIntInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkBoolIntInfoHolder implements JsonConverter {
	public static void fillFromJson(TkBoolIntInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		info.enabled = json.optBoolean(StringDecoder.decode(""));
		info.value = json.optInt(StringDecoder.decode(""));
	}

	public static JSONObject buildJson(TkBoolIntInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// The boolean and the int are tested on their own, so a false enabled with a non-zero
		// value still writes the value key alone.
		if (info.enabled) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.enabled);
		}
		if (info.value != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.value);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((TkBoolIntInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((TkBoolIntInfo)jsonModel, json);
	}
}
