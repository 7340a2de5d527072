/*
 * Maps a feed ad's template-config string and height-ratio double to and from JSON keys from
 * StringDecoder. As in the other parsers, toJson omits values equal to the defaults that fromJson
 * produces for missing keys.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import org.json.JSONObject;

public final class FeedAdInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		feedAdInfo.templateConfig = jsonObject.optString(StringDecoder.decode(""));
		// A JSON null arrives as the text "null" and is stored as "".
		if (JSONObject.NULL.toString().equals(feedAdInfo.templateConfig)) {
			feedAdInfo.templateConfig = "";
		}
		// optDouble yields NaN, not 0, when the key is absent or not numeric.
		feedAdInfo.heightRatio = jsonObject.optDouble(StringDecoder.decode(""));
	}

	public static JSONObject toJson(com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (feedAdInfo.templateConfig != null && !feedAdInfo.templateConfig.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedAdInfo.templateConfig);
		}
		// NaN compares unequal to 0.0, so a NaN ratio read from a missing key reaches putValue.
		// Only an exact 0.0 is skipped.
		if (feedAdInfo.heightRatio != 0.0D) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedAdInfo.heightRatio);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo) jsonModel, object);
	}
}
