/*
 * Serializes a live-status snapshot to and from JSON: a status code, watching and like counts with
 * their display strings, and two durations. fromJson and toJson cast the generic model and
 * delegate to readFields and writeFields. The write side omits zero numbers and null or empty
 * strings, and the read side turns absent keys into 0 or an empty string, so those values come
 * back the same after a round trip. The one exception is a null string, which comes back empty.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LiveStatsJsonParser implements JsonConverter {
	public static void readFields(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus liveStatus, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Missing numeric keys read as 0 through optInt and optLong.
		liveStatus.status = jsonObject.optInt(StringDecoder.decode(""));
		liveStatus.totalWatchingDuration = jsonObject.optLong(StringDecoder.decode(""));
		liveStatus.watchingUserCount = jsonObject.optInt(StringDecoder.decode(""));
		liveStatus.displayWatchingUserCount = jsonObject.optString(StringDecoder.decode(""));
		// optString renders a JSON null as the text of JSONObject.NULL, so that text is mapped
		// back to an empty string. A real string with the same text is emptied as well.
		if (JSONObject.NULL.toString().equals(liveStatus.displayWatchingUserCount)) {
			liveStatus.displayWatchingUserCount = "";
		}
		liveStatus.liveDuration = jsonObject.optLong(StringDecoder.decode(""));
		liveStatus.likeUserCount = jsonObject.optInt(StringDecoder.decode(""));
		liveStatus.displayLikeUserCount = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(liveStatus.displayLikeUserCount)) {
			liveStatus.displayLikeUserCount = "";
		}
	}

	public static JSONObject writeFields(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus liveStatus, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (liveStatus.status != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveStatus.status);
		}
		if (liveStatus.totalWatchingDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveStatus.totalWatchingDuration);
		}
		if (liveStatus.watchingUserCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveStatus.watchingUserCount);
		}
		// Null and empty display strings are both skipped, so a null field reads back as an empty
		// string.
		String displayWatchingUserCount = liveStatus.displayWatchingUserCount;
		if (displayWatchingUserCount != null && !displayWatchingUserCount.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveStatus.displayWatchingUserCount);
		}
		if (liveStatus.liveDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveStatus.liveDuration);
		}
		if (liveStatus.likeUserCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveStatus.likeUserCount);
		}
		String displayLikeUserCount = liveStatus.displayLikeUserCount;
		if (displayLikeUserCount != null && !displayLikeUserCount.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), liveStatus.displayLikeUserCount);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus) jsonModel, jsonObject);
	}
}
