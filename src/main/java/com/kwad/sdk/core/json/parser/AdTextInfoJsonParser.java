/*
 * Converts a ContextFilter.FilterConfig.StackRule's className and methodName to and from a
 * JSONObject. fillAdTextInfo reads both strings, and buildAdTextInfoJson writes back only those
 * that are non-empty. A blank field therefore drops out of the output after a parse and build.
 * parseJson and toJson plug these static helpers into the JsonConverter interface by casting the
 * generic model.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;

import org.json.JSONObject;

public final class AdTextInfoJsonParser implements JsonConverter {
	public static void fillAdTextInfo(com.kwad.sdk.filter.ContextFilter.FilterConfig.StackRule adTextInfo, JSONObject jsonObject) {
		// A null source leaves the model untouched, so fields keep whatever values they held
		// before the call.
		if (jsonObject == null) {
			return;
		}
		adTextInfo.className = jsonObject.optString(StringDecoder.decode(""));
		// optString returns the text "null" for a JSON null value (and an empty string for an
		// absent key), so this maps both cases to an empty string; a real string "null" is blanked
		// too.
		if (JSONObject.NULL.toString().equals(adTextInfo.className)) {
			adTextInfo.className = "";
		}
        adTextInfo.methodName = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adTextInfo.methodName)) {
            adTextInfo.methodName = "";
        }
	}

	public static JSONObject buildAdTextInfoJson(com.kwad.sdk.filter.ContextFilter.FilterConfig.StackRule adTextInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
        String className = adTextInfo.className;
        // Empty and null fields are skipped, so an absent key and an empty string look the same on
        // the wire.
        if (className != null && !className.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					adTextInfo.className);
		}
        String methodName = adTextInfo.methodName;
        if (methodName != null && !methodName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                    adTextInfo.methodName);
        }
        return jsonObject;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillAdTextInfo((com.kwad.sdk.filter.ContextFilter.FilterConfig.StackRule) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildAdTextInfoJson((com.kwad.sdk.filter.ContextFilter.FilterConfig.StackRule) jsonModel, jsonObject);
	}
}
