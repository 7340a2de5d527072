/*
 * Maps the latitude, longitude, range and rate of a geo info model to and from JSON. The interface
 * methods cast the model and hand off to the static readFields and writeFields pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class GeoInfoJsonParser implements JsonConverter {
	public static void readFields(KGeoInfo geoInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optDouble yields NaN when its key is missing, while the two optInt reads below yield 0.
		geoInfo.latitude = jsonObject.optDouble(StringDecoder.decode(""));
		geoInfo.longitude = jsonObject.optDouble(StringDecoder.decode(""));
		geoInfo.range = jsonObject.optInt(StringDecoder.decode(""));
		geoInfo.rate = jsonObject.optInt(StringDecoder.decode(""));
	}

	public static JSONObject writeFields(KGeoInfo geoInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// A value equal to 0.0 is left out, and -0.0 compares equal so it is dropped too; each
		// field is tested on its own, so a zero latitude does not affect longitude.
		if (geoInfo.latitude != 0.0d) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), geoInfo.latitude);
		}
		if (geoInfo.longitude != 0.0d) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), geoInfo.longitude);
		}
		if (geoInfo.range != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), geoInfo.range);
		}
		if (geoInfo.rate != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), geoInfo.rate);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((KGeoInfo) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((KGeoInfo) jsonModel, jsonObject);
	}
}
