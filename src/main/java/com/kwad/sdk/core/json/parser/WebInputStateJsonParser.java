/*
 * Moves the single input string of a web input state between the model and JSON. The interface
 * methods cast the model and call the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebInputStateJsonParser implements JsonConverter {
	public static void readFields(com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.InputState inputState, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// A null JSON object leaves input unchanged. Otherwise an absent key yields an empty
		// string, and the text of JSONObject.NULL that optString gives for a JSON null is replaced
		// with an empty string.
		inputState.input = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(inputState.input)) {
			inputState.input = "";
		}
	}

	public static JSONObject writeFields(com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.InputState inputState, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		String str = inputState.input;
		// Null and empty input are not written, so both read back as an empty string.
		if (str != null && !str.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), inputState.input);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.InputState) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.InputState) jsonModel, jsonObject);
	}
}
