package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;

import org.json.JSONObject;

public final class SplashWebMonitorInfoJsonParser implements JsonConverter {
	public static void fillSplashWebMonitorInfo(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		splashWebMonitorInfo.event = jsonObject.optString(StringDecoder.decode(""));
		// Converts the "null" text optString yields for a JSON null into an empty string; url and
		// sceneId below get the same treatment.
		if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.event)) {
			splashWebMonitorInfo.event = "";
		}
		// optInt returns 0 for an absent or non-numeric key, which the builder treats as "not
		// set".
		splashWebMonitorInfo.status = jsonObject.optInt(StringDecoder.decode(""));
		splashWebMonitorInfo.url = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.url)) {
			splashWebMonitorInfo.url = "";
		}
		splashWebMonitorInfo.sceneId = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.sceneId)) {
			splashWebMonitorInfo.sceneId = "";
		}
		// durationMs is read as a long, so values beyond int range survive; optLong also gives 0
		// when the key is missing.
		splashWebMonitorInfo.durationMs = jsonObject.optLong(StringDecoder.decode(""));
		splashWebMonitorInfo.timeType = jsonObject.optInt(StringDecoder.decode(""));
	}
	
	public static JSONObject buildSplashWebMonitorInfoJson(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
        String event = splashWebMonitorInfo.event;
        if (event != null && !event.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					splashWebMonitorInfo.event);
		}
		// Zero numbers are omitted: with status 0, durationMs 1500 and timeType 2, only durationMs
		// and timeType are written.
		if (splashWebMonitorInfo.status != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashWebMonitorInfo.status);
		}
        String url = splashWebMonitorInfo.url;
        if (url != null && !url.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					splashWebMonitorInfo.url);
		}
        String sceneId = splashWebMonitorInfo.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					splashWebMonitorInfo.sceneId);
		}
		// The comparison uses 0L because durationMs is a long; a negative duration is still
		// non-zero and is written.
		if (splashWebMonitorInfo.durationMs != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					splashWebMonitorInfo.durationMs);
		}
		if (splashWebMonitorInfo.timeType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					splashWebMonitorInfo.timeType);
		}
		return jsonObject;
	}
	
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillSplashWebMonitorInfo((SplashWebMonitorInfo) jsonModel, jsonObject);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildSplashWebMonitorInfoJson((SplashWebMonitorInfo) jsonModel, jsonObject);
	}
}
