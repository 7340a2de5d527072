/*
 * Converts the display info's list of expose tags between a JSON array and an ArrayList. fromJson
 * walks the array in index order and parses each element into a new ExposeTagInfo through its own
 * parseJson. toJson passes the whole list to JsonUtils.putValue under one key.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExtraDisplayInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo extraDisplayInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// The list is replaced on each non-null input, so a missing or non-array key leaves an
		// empty list rather than the old entries.
		extraDisplayInfo.exposeTagInfoList = new ArrayList();
		JSONArray jSONArrayexposeTagInfoList = jsonObject.optJSONArray(StringDecoder.decode(""));
		if (jSONArrayexposeTagInfoList != null) {
			for (int i = 0; i < jSONArrayexposeTagInfoList.length(); i++) {
				com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo exposeTagInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.ExposeTagInfo();
				// optJSONObject(i) is null for an element that is not an object. That entry is
				// still added, so the list length always equals the array length.
				exposeTagInfo.parseJson(jSONArrayexposeTagInfoList.optJSONObject(i));
				extraDisplayInfo.exposeTagInfoList.add(exposeTagInfo);
			}
		}
	}

	public static JSONObject toJson(com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo extraDisplayInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// The list is written on every call, with no empty or null check in this method.
		com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), extraDisplayInfo.exposeTagInfoList);
		return jsonObject;
	}

	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo) jsonModel, object);
	}
}
