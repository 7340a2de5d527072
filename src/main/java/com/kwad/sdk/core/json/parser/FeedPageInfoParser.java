/*
 * Copies a feed-page monitoring record between JSON and the model. The record has int, long and
 * string scalars plus a list of nested material entries. fromJson fills each scalar with an opt
 * getter so absent keys become 0 or "", then rebuilds the material list from a JSON array. toJson
 * mirrors this, adding a scalar only when it differs from that default and always adding the list.
 * Each key comes from StringDecoder, and the key paired with a field must match between fromJson
 * and toJson for values to survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedPageInfoParser implements com.kwad.sdk.core.JsonConverter {
	public static void fromJson(FeedPageInfo feedPageInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optInt returns 0 for a missing or non-numeric key, so every int field here defaults to
		// 0.
		feedPageInfo.status = jsonObject.optInt(StringDecoder.decode(""));
		feedPageInfo.loadStatus = jsonObject.optInt(StringDecoder.decode(""));
		feedPageInfo.adNum = jsonObject.optInt(StringDecoder.decode(""));
		feedPageInfo.type = jsonObject.optInt(StringDecoder.decode(""));
		// loadType and the duration fields use optLong, while the int fields stay int; the getter
		// used must match the field's declared type.
		feedPageInfo.loadType = jsonObject.optLong(StringDecoder.decode(""));
		feedPageInfo.loadDataDuration = jsonObject.optLong(StringDecoder.decode(""));
		feedPageInfo.resourceLoadDuration = jsonObject.optLong(StringDecoder.decode(""));
		feedPageInfo.materialType = jsonObject.optInt(StringDecoder.decode(""));
		feedPageInfo.materialUrl = jsonObject.optString(StringDecoder.decode(""));
		// The same "null"-to-"" rule applies to materialUrl, extMsg and abParams, so a JSON null
		// never survives as the four-letter text.
		if (JSONObject.NULL.toString().equals(feedPageInfo.materialUrl)) {
			feedPageInfo.materialUrl = "";
		}
		feedPageInfo.renderDuration = jsonObject.optLong(StringDecoder.decode(""));
		feedPageInfo.renderType = jsonObject.optInt(StringDecoder.decode(""));
		feedPageInfo.expectedRenderType = jsonObject.optInt(StringDecoder.decode(""));
		feedPageInfo.convertDuration = jsonObject.optLong(StringDecoder.decode(""));
		feedPageInfo.extMsg = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(feedPageInfo.extMsg)) {
			feedPageInfo.extMsg = "";
		}
		feedPageInfo.abParams = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(feedPageInfo.abParams)) {
			feedPageInfo.abParams = "";
		}
		feedPageInfo.callbackType = jsonObject.optInt(StringDecoder.decode(""));
		// A new list is created on every non-null input, so data from an earlier parse is never
		// merged in.
		feedPageInfo.materialInfoList = new ArrayList();
		JSONArray jSONArraymaterialInfoList = jsonObject.optJSONArray(StringDecoder.decode(""));
		if (jSONArraymaterialInfoList != null) {
			for (int i = 0; i < jSONArraymaterialInfoList.length(); i++) {
				FeedPageInfo.MaterialInfo materialInfo = new FeedPageInfo.MaterialInfo();
				// Each element is handed to MaterialInfo.parseJson; an element that is not an
				// object passes null, and its entry is still appended.
				materialInfo.parseJson(jSONArraymaterialInfoList.optJSONObject(i));
				feedPageInfo.materialInfoList.add(materialInfo);
			}
		}
	}

	/**
	 * The target object is reused when given, so keys this call skips are left untouched in it.
	 */
	public static JSONObject toJson(FeedPageInfo feedPageInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Each scalar is guarded by its default, for example status 0 with adNum 2 writes only the
		// adNum key.
		if (feedPageInfo.status != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.status);
		}
		if (feedPageInfo.loadStatus != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.loadStatus);
		}
		if (feedPageInfo.adNum != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.adNum);
		}
		if (feedPageInfo.type != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.type);
		}
		if (feedPageInfo.loadType != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.loadType);
		}
		if (feedPageInfo.loadDataDuration != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.loadDataDuration);
		}
		if (feedPageInfo.resourceLoadDuration != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.resourceLoadDuration);
		}
		if (feedPageInfo.materialType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.materialType);
		}
		if (feedPageInfo.materialUrl != null && !feedPageInfo.materialUrl.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.materialUrl);
		}
		if (feedPageInfo.renderDuration != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.renderDuration);
		}
		if (feedPageInfo.renderType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.renderType);
		}
		if (feedPageInfo.expectedRenderType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.expectedRenderType);
		}
		if (feedPageInfo.convertDuration != 0L) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.convertDuration);
		}
		if (feedPageInfo.extMsg != null && !feedPageInfo.extMsg.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.extMsg);
		}
		if (feedPageInfo.abParams != null && !feedPageInfo.abParams.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.abParams);
		}
		if (feedPageInfo.callbackType != 0) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.callbackType);
		}
		// The material list has no guard and is passed to putValue on every call, even when it is
		// empty.
		com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), feedPageInfo.materialInfoList);
		return jsonObject;
	}

	/**
	 * The casts in both overrides throw ClassCastException if the model is not a FeedPageInfo.
	 */
	@Override
	public final void fromJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
		fromJson((FeedPageInfo) jsonModel, json);
	}

	@Override
	public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject object) {
		return toJson((FeedPageInfo) jsonModel, object);
	}
}
