/*
 * Maps four long counters of a feed error record to and from JSON. fromJson reads each with
 * optLong, so a missing or non-numeric key becomes 0L. toJson writes only the nonzero ones,
 * keeping the round trip consistent.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.feed.monitor.FeedErrorInfo;

import org.json.JSONObject;

public final class FeedErrorInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(FeedErrorInfo feedErrorInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Values are read as long, so ints in the JSON widen without loss.
		feedErrorInfo.materialType = jsonObject.optLong(StringDecoder.decode(""));
		feedErrorInfo.width = jsonObject.optLong(StringDecoder.decode(""));
		feedErrorInfo.feedType = jsonObject.optLong(StringDecoder.decode(""));
		feedErrorInfo.errorType = jsonObject.optLong(StringDecoder.decode(""));
	}

	public static JSONObject toJson(FeedErrorInfo feedErrorInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero means unset here: for example materialType 5 with width 0 writes only the
		// materialType key, and reading that back gives width 0 again.
		if (feedErrorInfo.materialType != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedErrorInfo.materialType);
		}
		if (feedErrorInfo.width != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedErrorInfo.width);
		}
		if (feedErrorInfo.feedType != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedErrorInfo.feedType);
		}
		if (feedErrorInfo.errorType != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedErrorInfo.errorType);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((FeedErrorInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((FeedErrorInfo) jsonModel, object);
	}
}
