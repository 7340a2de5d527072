/*
 * Reads and writes the detail and reservation button titles of a live-reservation play-end model
 * as JSON strings. The cast-and-delegate interface methods call static helpers that can also be
 * used directly.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LiveReservationPlayEndJsonParser implements JsonConverter {
	public static void readFields(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// The second argument is the value optString returns when the key is absent. It is built
		// on every call, whether or not the key exists, and a null JSON object returns before
		// either title changes.
		liveReservationPlayEndInfo.detailBtnTitle = jsonObject.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
		liveReservationPlayEndInfo.reservationBtnTitle = jsonObject.optString(StringDecoder.decode(""),
				new String(StringDecoder.decode("")));
	}

	public static JSONObject writeFields(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Both titles go to putValue with no null or empty check, so an empty title is passed
		// through as well.
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveReservationPlayEndInfo.detailBtnTitle);
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveReservationPlayEndInfo.reservationBtnTitle);
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, jsonObject);
	}
}
