package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StylesJsonParser implements JsonConverter {
	public static void fillStyles(AdMatrixInfo.Styles styles, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Replaced on every non-null parse, so templateList is an empty list (not null) when the
		// array key is missing.
		styles.templateList = new ArrayList<>();
		JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				AdMatrixInfo.MatrixTemplate matrixTemplate = new AdMatrixInfo.MatrixTemplate();
				// optJSONObject returns null for a non-object element, and that value is still
				// passed to the template's parseJson.
				matrixTemplate.parseJson(array.optJSONObject(i));
				styles.templateList.add(matrixTemplate);
			}
		}
	}
	
	public static JSONObject buildStylesJson(AdMatrixInfo.Styles styles, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// The list is passed as is, even when empty or null; its elements are not serialised here.
		com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
				styles.templateList);
		return jsonObject;
	}
	
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillStyles((AdMatrixInfo.Styles) jsonModel, jsonObject);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildStylesJson((AdMatrixInfo.Styles) jsonModel, jsonObject);
	}
}
