package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.report.model.NamedItem;

import org.json.JSONObject;

public final class NamedItemJsonParser implements JsonConverter {
	public static void fillNamedItem(NamedItem namedItem, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		namedItem.name = jsonObject.optString(StringDecoder.decode(""));
		// Turns the "null" text optString gives for a JSON null into an empty string.
		if (JSONObject.NULL.toString().equals(namedItem.name)) {
			namedItem.name = "";
		}
        namedItem.description = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(namedItem.description)) {
            namedItem.description = "";
        }
	}
	
	public static JSONObject buildNamedItemJson(NamedItem namedItem, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
        String name = namedItem.name;
        // An empty or null name is left out rather than written as an empty value.
        if (name != null && !name.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					namedItem.name);
		}
        String description = namedItem.description;
        if (description != null && !description.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                    namedItem.description);
        }
        return jsonObject;
	}
	
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillNamedItem((NamedItem) jsonModel, jsonObject);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildNamedItemJson((NamedItem) jsonModel, jsonObject);
	}
}
