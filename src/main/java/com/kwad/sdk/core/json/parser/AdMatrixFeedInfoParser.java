/*
 * Copies the one nested interaction-info object between a feed-info model and JSON. fromJson
 * builds a fresh AdInteractionInfo and lets it parse its own sub-object. toJson hands that member
 * to JsonUtils.putModel under the same key. The two overrides at the bottom let callers that only
 * know the JsonModel and JsonConverter types reach these static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import org.json.JSONObject;

public final class AdMatrixFeedInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(com.kwad.sdk.core.response.model.AdMatrixInfo.FeedInfo feedInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Whenever the JSON is non-null, any earlier interactionInfo is discarded and a new one is
		// built, even if the key is absent.
		feedInfo.interactionInfo = new com.kwad.sdk.core.response.model.AdMatrixInfo.AdInteractionInfo();
		// optJSONObject gives null when the key is missing or is not an object, and that null goes
		// straight to parseJson.
		feedInfo.interactionInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
	}

	public static JSONObject toJson(com.kwad.sdk.core.response.model.AdMatrixInfo.FeedInfo feedInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Unlike the scalar parsers, this writes the member on every call, with no null or empty
		// check here.
		com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringDecoder.decode(""), feedInfo.interactionInfo);
		return jsonObject;
	}

	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((com.kwad.sdk.core.response.model.AdMatrixInfo.FeedInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((com.kwad.sdk.core.response.model.AdMatrixInfo.FeedInfo) jsonModel, object);
	}
}
