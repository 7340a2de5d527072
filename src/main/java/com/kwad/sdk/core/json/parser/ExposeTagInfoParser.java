/*
 * Reads and writes the single text field of an expose-tag entry under one key from StringDecoder.
 * ExtraDisplayInfoParser uses this, through parseJson, for each element of its tag list.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import org.json.JSONObject;

public final class ExposeTagInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		exposeTagInfo.text = jsonObject.optString(StringDecoder.decode(""));
		// optString returns "null" for a JSON null, so that text is turned into "" and treated as
		// unset.
		if (JSONObject.NULL.toString().equals(exposeTagInfo.text)) {
			exposeTagInfo.text = "";
		}
	}

	public static JSONObject toJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Null and "" are both skipped, so an empty tag adds no key to the output.
		if (exposeTagInfo.text != null && !exposeTagInfo.text.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), exposeTagInfo.text);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo) jsonModel, object);
	}
}
