/*
 * Converts a StatusInfo to and from JSON: parseJson and toJson cast the model and delegate to the
 * two static methods. Reading fills status, page type, two nested info objects and a list of
 * request parameters. Writing emits the same keys, with zero numbers left out.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.request.model.AdRequestParams;
import com.kwad.sdk.core.request.model.StatusInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatusInfoJsonParser2 implements JsonConverter {
	/**
	 * A null object leaves statusInfo untouched. optInt yields 0 for a missing key.
	 */
	public static void fillStatusInfo(StatusInfo statusInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		statusInfo.status = jsonObject.optInt(StringDecoder.decode(""));
		statusInfo.pageType = jsonObject.optInt(StringDecoder.decode(""));
		// The nested objects are always replaced with new ones, so no earlier values carry over.
		statusInfo.splashAdInfo = new StatusInfo.SplashAdInfo();
		statusInfo.splashAdInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
		statusInfo.nativeAdRequestInfo = new StatusInfo.NativeAdRequestInfo();
		statusInfo.nativeAdRequestInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
		// The list is reset first, so a missing array leaves it empty rather than keeping old
		// entries.
		statusInfo.adRequestParams = new ArrayList<>();
		JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				AdRequestParams adRequestParams = new AdRequestParams();
				adRequestParams.parseJson(array.optJSONObject(i));
				statusInfo.adRequestParams.add(adRequestParams);
			}
		}
	}
	
	public static JSONObject buildStatusInfoJson(StatusInfo statusInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero is skipped because reading a missing key gives 0 again. A status of 0 therefore
		// survives a write and a read.
		if (statusInfo.status != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusInfo.status);
		}
		if (statusInfo.pageType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusInfo.pageType);
		}
		com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringDecoder.decode(""), statusInfo.splashAdInfo);
		com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringDecoder.decode(""),
				statusInfo.nativeAdRequestInfo);
		com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusInfo.adRequestParams);
		return jsonObject;
	}
	
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillStatusInfo((StatusInfo) jsonModel, jsonObject);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildStatusInfoJson((StatusInfo) jsonModel, jsonObject);
	}
}
