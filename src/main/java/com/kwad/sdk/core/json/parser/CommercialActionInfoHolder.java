/*
 * Serializes a CommercialActionInfo to and from a JSONObject, with keys from StringDecoder.decode.
 * Reading fills the three int fields with optInt (0 when absent) and the four string fields with
 * optString ("" when absent or JSON null). Writing drops any field left at those defaults. The
 * JsonConverter methods cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.b.CommercialActionInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialActionInfoHolder implements JsonConverter {
	/**
	 * Null json is a no-op. Otherwise every field is reassigned, with absent keys giving 0 or "".
	 */
	public static void fillFromJson(CommercialActionInfo info, JSONObject json) {
		if (json == null) {
			return;
		}
		info.status = json.optInt(StringDecoder.decode(""));
		info.url = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.url)) {
			info.url = "";
		}
		info.errorMsg = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.errorMsg)) {
			info.errorMsg = "";
		}
		info.actionName = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.actionName)) {
			info.actionName = "";
		}
		info.actionParam = json.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(info.actionParam)) {
			info.actionParam = "";
		}
		info.actionType = json.optInt(StringDecoder.decode(""));
		info.errorCode = json.optInt(StringDecoder.decode(""));
	}

	/**
	 * Reuses a passed-in object, so a zero or empty field does not clear a value already stored
	 * under its key.
	 */
	public static JSONObject buildJson(CommercialActionInfo info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		if (info.status != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.status);
		}
		String url = info.url;
		if (url != null && !url.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.url);
		}
		String errorMsg = info.errorMsg;
		if (errorMsg != null && !errorMsg.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.errorMsg);
		}
		String actionName = info.actionName;
		if (actionName != null && !actionName.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.actionName);
		}
		String actionParam = info.actionParam;
		if (actionParam != null && !actionParam.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.actionParam);
		}
		// A negative actionType or errorCode is written, because the test is != 0 rather than > 0.
		if (info.actionType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.actionType);
		}
		if (info.errorCode != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.errorCode);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((CommercialActionInfo)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((CommercialActionInfo)jsonModel, json);
	}
}
