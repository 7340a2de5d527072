/*
 * Converts the single string field data of SaveFileHandler.SaveRequest between the model and a
 * JSONObject; parseJson and toJson cast the generic model and delegate to the static readJson and
 * writeJson.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.common.SaveFileHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsCallInfoParser implements JsonConverter {
	public static void readJson(SaveFileHandler.SaveRequest savefilehandler_savefilerequest, JSONObject objectJson) {
		if (objectJson == null)
			return;
		// A missing key yields "" from optString; a JSON null or the text "null" is mapped to ""
		// on the next lines.
		savefilehandler_savefilerequest.data =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(savefilehandler_savefilerequest.data))
		{
			savefilehandler_savefilerequest.data = "";
		}
	}
	public static JSONObject writeJson(SaveFileHandler.SaveRequest savefilehandler_savefilerequest, JSONObject json) {
		if (json == null)
			json = new JSONObject();
		// A null or empty data is not written, so the returned object may have no entries.
		if (savefilehandler_savefilerequest.data != null && !savefilehandler_savefilerequest.data.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), savefilehandler_savefilerequest.data);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		readJson((SaveFileHandler.SaveRequest)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((SaveFileHandler.SaveRequest)jsonmodel, jsonModel);
	}
}
