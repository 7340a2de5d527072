/*
 * Converts a web download state to and from JSON: progress as a double, an integer status and a
 * long byte total. fromJson and toJson cast the generic model and delegate to the static
 * readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebDownloadStateJsonParser implements JsonConverter {
	public static void readFields(com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.DownloadState downloadState, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Progress reads as NaN when its key is absent, while status and totalBytes read as 0.
		downloadState.progress = jsonObject.optDouble(StringDecoder.decode(""));
		downloadState.status = jsonObject.optInt(StringDecoder.decode(""));
		downloadState.totalBytes = jsonObject.optLong(StringDecoder.decode(""));
	}

	public static JSONObject writeFields(com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.DownloadState downloadState, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero fields are left out. For example, progress 0.5, status 0 and totalBytes 1024 write
		// only the progress and total keys into the given or newly created object.
		if (downloadState.progress != 0.0d) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), downloadState.progress);
		}
		if (downloadState.status != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), downloadState.status);
		}
		if (downloadState.totalBytes != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), downloadState.totalBytes);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.DownloadState) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((com.kwad.components.core.webview.jshandler.WebDownloadStateHandler.DownloadState) jsonModel, jsonObject);
	}
}
