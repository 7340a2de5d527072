/*
 * Converts the ad style and page type integers of a page-style model to and from JSON. Static
 * readFields and writeFields do the work, and the JsonConverter methods reach them after casting
 * the model.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PageStyleJsonParser implements JsonConverter {
	public static void readFields(com.kwad.components.core.page.model.PageStyle pageStyle, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// A null JSON object leaves the model as it was; otherwise absent keys read as 0 through
		// optInt.
		pageStyle.adStyle = jsonObject.optInt(StringDecoder.decode(""));
		pageStyle.pageType = jsonObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject writeFields(com.kwad.components.core.page.model.PageStyle pageStyle, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero values are omitted, which matches the 0 that readFields gives for an absent key, so
		// a zero style or type survives a round trip.
		if (pageStyle.adStyle != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), pageStyle.adStyle);
		}
		if (pageStyle.pageType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), pageStyle.pageType);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((com.kwad.components.core.page.model.PageStyle) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((com.kwad.components.core.page.model.PageStyle) jsonModel, jsonObject);
	}
}
