package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.report.model.CommercialEvent;
import com.kwad.sdk.report.model.NamedItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NamedItemListJsonParser implements JsonConverter {
	public static void fillNamedItemList(CommercialEvent commercialEvent, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// The list is replaced even when the key is absent, so after a non-null parse items is an
		// empty list rather than null, and any earlier entries are discarded.
		commercialEvent.items = new ArrayList<>();
		JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				NamedItem namedItem = new NamedItem();
				// Each element is handed to NamedItem's own parseJson; optJSONObject yields null
				// for an element that is not an object.
				namedItem.parseJson(array.optJSONObject(i));
				commercialEvent.items.add(namedItem);
			}
		}
	}
	
	public static JSONObject buildNamedItemListJson(CommercialEvent commercialEvent, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
				commercialEvent.items);
		return jsonObject;
	}
	
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillNamedItemList((CommercialEvent) jsonModel, jsonObject);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildNamedItemListJson((CommercialEvent) jsonModel, jsonObject);
	}
}
