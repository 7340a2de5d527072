/*
 * Converts the single header-bar flag of an activity middle-page info model to and from a
 * JSONObject. fromJson and toJson cast the generic model and delegate to the static readFields and
 * writeFields, which callers can also use directly.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActivityMiddlePageJsonParser implements JsonConverter {
	/**
	 * A null JSON object returns before the model is touched, so the flag keeps its earlier value;
	 * an absent key reads as false through optBoolean.
	 */
	public static void readFields(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		activityMiddlePageInfo.showHeaderBar = jsonObject.optBoolean(StringDecoder.decode(""));
	}

	public static JSONObject writeFields(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Only true is written, so a false flag leaves the key absent and still reads back as
		// false.
		if (activityMiddlePageInfo.showHeaderBar) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), activityMiddlePageInfo.showHeaderBar);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((AdMatrixInfo.ActivityMiddlePageInfo) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((AdMatrixInfo.ActivityMiddlePageInfo) jsonModel, jsonObject);
	}
}
