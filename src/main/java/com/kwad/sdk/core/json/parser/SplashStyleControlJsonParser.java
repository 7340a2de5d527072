package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.request.model.StatusInfo;

import org.json.JSONObject;

public final class SplashStyleControlJsonParser implements JsonConverter {
	public static void fillSplashStyleControl(StatusInfo.SplashStyleControl splashStyleControl, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Each flag is read independently; for example, input with only the slide key set to true
		// yields false, false, true.
		splashStyleControl.disableShake = jsonObject.optBoolean(StringDecoder.decode(""));
		splashStyleControl.disableRotate = jsonObject.optBoolean(StringDecoder.decode(""));
		splashStyleControl.disableSlide = jsonObject.optBoolean(StringDecoder.decode(""));
	}
	
	public static JSONObject buildSplashStyleControlJson(StatusInfo.SplashStyleControl splashStyleControl, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Only true flags are emitted, so an all-false model produces an unchanged (or empty)
		// JSONObject.
		if (splashStyleControl.disableShake) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashStyleControl.disableShake);
		}
		if (splashStyleControl.disableRotate) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashStyleControl.disableRotate);
		}
		if (splashStyleControl.disableSlide) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashStyleControl.disableSlide);
		}
		return jsonObject;
	}
	
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillSplashStyleControl((StatusInfo.SplashStyleControl) jsonModel, jsonObject);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildSplashStyleControlJson((StatusInfo.SplashStyleControl) jsonModel, jsonObject);
	}
}
