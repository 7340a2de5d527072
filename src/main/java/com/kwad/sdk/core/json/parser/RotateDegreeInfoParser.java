/*
 * Maps the two ints of AdMatrixInfo.RotateDegreeInfo, rotateDegree and direction, to and from a
 * JSONObject through the static readJson and writeJson, which the JsonConverter methods reach by
 * casting.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RotateDegreeInfoParser implements JsonConverter {
	public static void readJson(AdMatrixInfo.RotateDegreeInfo rotatedegreeinfo, JSONObject objectJson) {
		if (objectJson == null)
			return;
		// Missing or non-numeric values read as 0 via optInt; a null source returns before either
		// field changes.
		rotatedegreeinfo.rotateDegree =
			objectJson.optInt(StringDecoder.decode(""));
		rotatedegreeinfo.direction =
			objectJson.optInt(StringDecoder.decode(""));
	}
	public static JSONObject writeJson(AdMatrixInfo.RotateDegreeInfo rotatedegreeinfo, JSONObject json) {
		if (json == null)
			json = new JSONObject();
		// Zero values are left out, so a degree of 0 and a missing degree look the same after
		// reading.
		if (rotatedegreeinfo.rotateDegree != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rotatedegreeinfo.rotateDegree);
		}
		if (rotatedegreeinfo.direction != 0)
		{
			JsonUtils.putValue(json, StringDecoder.decode(""), rotatedegreeinfo.direction);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject objectJson) {
		readJson((AdMatrixInfo.RotateDegreeInfo)jsonmodel, objectJson);
	}
	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonModel) {
		return writeJson((AdMatrixInfo.RotateDegreeInfo)jsonmodel, jsonModel);
	}
}
