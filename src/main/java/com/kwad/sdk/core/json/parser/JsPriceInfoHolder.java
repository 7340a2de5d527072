/*
 * Converts a PriceInfo, a double price and an int status, to and from a JSONObject with keys from
 * StringDecoder.decode. JsonConverter calls arrive through parseJson and toJson.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.PriceInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsPriceInfoHolder implements JsonConverter {
	public static void fillFromJson(PriceInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		// optDouble returns NaN, not 0.0, when the key is absent or not numeric.
		info.price = json.optDouble(StringDecoder.decode(""));
		info.status = json.optInt(StringDecoder.decode(""));
	}

	public static JSONObject buildJson(PriceInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		double price = info.price;
		// Only exactly 0.0 is skipped, so a negative or NaN price goes on to putValue.
		if (price != 0.0d) {
			JsonUtils.putValue(json, StringDecoder.decode(""), price);
		}
		if (info.status != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.status);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((PriceInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((PriceInfo)jsonModel, json);
	}
}
