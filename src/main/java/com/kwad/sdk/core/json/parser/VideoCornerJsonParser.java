/*
 * Converts the four corner values of a video position corner model to and from JSON doubles:
 * top-left, top-right, bottom-right and bottom-left. The JsonConverter methods cast the model and
 * delegate to the static readFields and writeFields, which handle the corners in the same order.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoCornerJsonParser implements JsonConverter {
	public static void readFields(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// A null JSON object returns before any corner changes. Otherwise optDouble returns NaN
		// for an absent key, so a missing corner reads as NaN rather than 0.
		cornerModel.topLeft = jsonObject.optDouble(StringDecoder.decode(""));
		cornerModel.topRight = jsonObject.optDouble(StringDecoder.decode(""));
		cornerModel.bottomRight = jsonObject.optDouble(StringDecoder.decode(""));
		cornerModel.bottomLeft = jsonObject.optDouble(StringDecoder.decode(""));
	}

	public static JSONObject writeFields(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Only a value equal to 0.0 is skipped, and -0.0 also compares equal. For example, corners
		// 8, 0, 0 and 8 write just the top-left and bottom-left keys.
		if (cornerModel.topLeft != 0.0d) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), cornerModel.topLeft);
		}
		if (cornerModel.topRight != 0.0d) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), cornerModel.topRight);
		}
		if (cornerModel.bottomRight != 0.0d) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), cornerModel.bottomRight);
		}
		if (cornerModel.bottomLeft != 0.0d) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), cornerModel.bottomLeft);
		}
		return jsonObject;
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
		readFields((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return writeFields((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, jsonObject);
	}
}
