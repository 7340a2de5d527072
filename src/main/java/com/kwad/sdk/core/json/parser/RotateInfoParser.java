/*
 * Converts AdMatrixInfo.RotateInfo, two strings plus four nested models, to and from a JSONObject.
 * readJson fills the strings, then builds fresh nested objects and hands each its sub-object
 * through that nested model's own parseJson. writeJson mirrors this with JsonUtils.putJsonModel.
 * The JsonConverter methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RotateInfoParser implements JsonConverter {
	public static void readJson(AdMatrixInfo.RotateInfo rotateinfo, JSONObject objectJson) {
		// A null source returns before any nested object is created, so the nested fields keep
		// their earlier values, which may be null.
		if (objectJson == null)
			return;
		rotateinfo.title =
			objectJson.optString(StringDecoder.decode(""));
		// A JSON null or the text "null" becomes "".
		if (JSONObject.NULL.toString().equals(rotateinfo.title))
		{
			rotateinfo.title = "";
		}
		rotateinfo.subTitle =
			objectJson.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(rotateinfo.subTitle))
		{
			rotateinfo.subTitle = "";
		}
		// The nested field is replaced with a new instance on every read, even when the key is
		// missing; in that case optJSONObject passes null to parseJson, and what happens then is
		// decided by the nested model.
		rotateinfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
		rotateinfo.downloadTexts.parseJson(objectJson.optJSONObject(StringDecoder.decode("")));
		// x, y and z each get their own new RotateDegreeInfo, filled from separate keys.
		rotateinfo.x = new AdMatrixInfo.RotateDegreeInfo();
		rotateinfo.x.parseJson(objectJson.optJSONObject(StringDecoder.decode("")));
		rotateinfo.y = new AdMatrixInfo.RotateDegreeInfo();
		rotateinfo.y.parseJson(objectJson.optJSONObject(StringDecoder.decode("")));
		rotateinfo.z = new AdMatrixInfo.RotateDegreeInfo();
		rotateinfo.z.parseJson(objectJson.optJSONObject(StringDecoder.decode("")));
	}
	public static JSONObject writeJson(AdMatrixInfo.RotateInfo rotateinfo, JSONObject json) {
		if (json == null)
			json = new JSONObject();
		if (rotateinfo.title != null && !rotateinfo.title.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rotateinfo.title);
		}
		if (rotateinfo.subTitle != null && !rotateinfo.subTitle.equals(""))
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rotateinfo.subTitle);
		}
		// Nested models are written with no null or empty check here; how a null model is handled
		// is left to JsonUtils.putJsonModel.
		JsonUtils.putJsonModel(json, StringDecoder.decode(""), rotateinfo.downloadTexts);
		JsonUtils.putJsonModel(json, StringDecoder.decode(""), rotateinfo.x);
		JsonUtils.putJsonModel(json, StringDecoder.decode(""), rotateinfo.y);
		JsonUtils.putJsonModel(json, StringDecoder.decode(""), rotateinfo.z);
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		readJson((AdMatrixInfo.RotateInfo)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((AdMatrixInfo.RotateInfo)jsonmodel, jsonModel);
	}
}
