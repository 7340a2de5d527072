/*
 * Reads and writes the single int status of a StatusInfo under a key from StringDecoder.decode. A
 * status of 0 is omitted on write and read back as 0.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.StatusHandler.StatusInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsStatusInfoHolder implements JsonConverter {
	public static void fillFromJson(StatusInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		info.status = json.optInt(StringDecoder.decode(""));
	}

	public static JSONObject buildJson(StatusInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Only a non-zero status is written, so a negative status is still emitted.
		if (info.status != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.status);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((StatusInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((StatusInfo)jsonModel, json);
	}
}
