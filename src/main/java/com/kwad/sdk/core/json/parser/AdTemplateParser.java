/*
 * Copies an AdTemplate to and from an org.json JSONObject, one key per field. readAdTemplate fills
 * the model in place and builds a fresh child model for each nested array or object, which then
 * parses itself. writeAdTemplate follows the same field order and mostly skips values that a
 * missing key would read back as anyway. The two JsonConverter methods just cast the generic model
 * and delegate, so a model of another type fails with ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTemplateParser implements JsonConverter {
	/**
	 * Fills the model from jsonObject. A null object returns at once and leaves every field as it
	 * was. A missing key yields the opt* default (0, false or an empty string), so a field absent
	 * from the input is overwritten with that default rather than kept.
	 */
	public static void readAdTemplate(final AdTemplate model, final JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		{
			model.mOriginJString = jsonObject.optString(StringDecoder.decode(""));
			// optString renders a JSON null as the text "null". Turning that back into "" makes a
			// null value read the same as a missing key, and "" is also the value writeAdTemplate
			// omits. A real string "null" becomes "" as well.
			if (JSONObject.NULL.toString().equals(model.mOriginJString))
			{
				model.mOriginJString = "";
			}
		}
		model.posId = jsonObject.optLong(StringDecoder.decode(""));
		model.adStyle = jsonObject.optInt(StringDecoder.decode(""));
		model.type = jsonObject.optInt(StringDecoder.decode(""));
		model.contentType = jsonObject.optInt(StringDecoder.decode(""));
		{
			// The list is replaced even when the array is absent, so after a read it is never
			// null. Absent or empty input gives an empty list.
			model.adInfoList = new ArrayList<AdInfo>();
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
			if (jsonArray != null) {
				// One AdInfo is appended per array slot, so the list length equals the array
				// length. optJSONObject gives null for a slot that is not an object, and that null
				// is handed to AdInfo.parseJson as is.
				for (int i = 0; i < jsonArray.length(); i++) {
					AdInfo objAdInfo = new AdInfo();
					objAdInfo.parseJson(jsonArray.optJSONObject(i));
					model.adInfoList.add(objAdInfo);
				}
			}
		}
		{
			model.impAdExtra = jsonObject.optString(StringDecoder.decode(""));
			if (JSONObject.NULL.toString().equals(model.impAdExtra))
			{
				model.impAdExtra = "";
			}
		}
		model.llsid = jsonObject.optLong(StringDecoder.decode(""));
		model.mIsFromContent = jsonObject.optBoolean(StringDecoder.decode(""));
		{
			model.extra = jsonObject.optString(StringDecoder.decode(""));
			if (JSONObject.NULL.toString().equals(model.extra))
			{
				model.extra = "";
			}
		}
		{
			model.mUniqueId = jsonObject.optString(StringDecoder.decode(""));
			if (JSONObject.NULL.toString().equals(model.mUniqueId))
			{
				model.mUniqueId = "";
			}
		}
		model.mBidEcpm = jsonObject.optLong(StringDecoder.decode(""));
		{
			// A new instance is assigned before parsing whether or not the key exists, so this
			// field is non-null after any read. optJSONObject returns null when the key is missing
			// or not an object, and the child parser receives that null. The later nested blocks
			// follow the same pattern.
			model.mAdScene = new SceneImpl();
			model.mAdScene.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
		}
		model.realShowType = jsonObject.optInt(StringDecoder.decode(""));
		model.mInitVoiceStatus = jsonObject.optInt(StringDecoder.decode(""));
		model.mMediaPlayerType = jsonObject.optInt(StringDecoder.decode(""));
		{
			model.mVideoPlayerStatus = new VideoPlayerStatus();
			model.mVideoPlayerStatus.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
		}
		// Unlike most numeric fields, this one has a fallback. It is parsed from a decoded string
		// on every call with new Long(String), which throws NumberFormatException if that text is
		// not a decimal long.
		model.mOutClickTimeParam = jsonObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")));
		model.mVisibleTimeParam = jsonObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")));
		model.mIsLeftSlipStatus = jsonObject.optInt(StringDecoder.decode(""));
		model.mPhotoResponseType = jsonObject.optInt(StringDecoder.decode(""));
		{
			model.mPageInfo = new PageInfo();
			model.mPageInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
		}
		// new Boolean(String) is true only when the text equals "true" ignoring case, and it never
		// throws. For any other text the fallback is false.
		model.mIsForceJumpLandingPage = jsonObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")));
		model.mIsAudioEnable = jsonObject.optBoolean(StringDecoder.decode(""));
		model.mRewardVerifyCalled = jsonObject.optBoolean(StringDecoder.decode(""));
		model.isWebViewDownload = jsonObject.optBoolean(StringDecoder.decode(""));
		model.watched = jsonObject.optBoolean(StringDecoder.decode(""));
		model.converted = jsonObject.optBoolean(StringDecoder.decode(""));
		model.fromCache = jsonObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")));
		model.loadDataTime = jsonObject.optLong(StringDecoder.decode(""));
		model.showStartTime = jsonObject.optLong(StringDecoder.decode(""));
		model.notNetworkRequest = jsonObject.optBoolean(StringDecoder.decode(""));
		model.downloadDuration = jsonObject.optLong(StringDecoder.decode(""));
		model.adLoadTotalTime = jsonObject.optLong(StringDecoder.decode(""));
		model.adShowStartTimeStamp = jsonObject.optLong(StringDecoder.decode(""));
		{
			model.mAdStatusInfo = new AdStatusInfo();
			model.mAdStatusInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
		}
		{
			model.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
			model.adVideoPreCacheConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
		}
		model.isNativeRewardPreview = jsonObject.optBoolean(StringDecoder.decode(""));
		model.mInstallApkFromSDK = jsonObject.optBoolean(StringDecoder.decode(""));
		model.mInstallApkFormUser = jsonObject.optBoolean(StringDecoder.decode(""));
		model.mClickOpenAppStore = jsonObject.optBoolean(StringDecoder.decode(""));
		{
			model.mDataLoadTraceElement = jsonObject.optString(StringDecoder.decode(""));
			if (JSONObject.NULL.toString().equals(model.mDataLoadTraceElement))
			{
				model.mDataLoadTraceElement = "";
			}
		}
		{
			model.mDataCacheTraceElement = jsonObject.optString(StringDecoder.decode(""));
			if (JSONObject.NULL.toString().equals(model.mDataCacheTraceElement))
			{
				model.mDataCacheTraceElement = "";
			}
		}
	}

	/**
	 * Writes the model into jsonObject, creating one when null, and returns that same object so a
	 * caller can add these keys to an existing one. Zero numbers, false booleans and null or empty
	 * strings are skipped, because a missing key reads back as exactly those values and the round
	 * trip still holds. For example, posId 0 is not written, and readAdTemplate then gets
	 * optLong's 0.
	 */
	public static JSONObject writeAdTemplate(final AdTemplate model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (model.mOriginJString != null && !model.mOriginJString.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mOriginJString);
		}
		if (model.posId != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.posId);
		}
		if (model.adStyle != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.adStyle);
		}
		if (model.type != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.type);
		}
		if (model.contentType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.contentType);
		}
		// The list here and the nested models below are passed to JsonUtils unconditionally,
		// leaving any empty or null handling to it.
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.adInfoList);
		if (model.impAdExtra != null && !model.impAdExtra.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.impAdExtra);
		}
		if (model.llsid != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.llsid);
		}
		if (model.mIsFromContent) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mIsFromContent);
		}
		if (model.extra != null && !model.extra.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.extra);
		}
		if (model.mUniqueId != null && !model.mUniqueId.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mUniqueId);
		}
		if (model.mBidEcpm != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mBidEcpm);
		}
		JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), model.mAdScene);
		if (model.realShowType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.realShowType);
		}
		if (model.mInitVoiceStatus != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mInitVoiceStatus);
		}
		if (model.mMediaPlayerType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mMediaPlayerType);
		}
		JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), model.mVideoPlayerStatus);
		// Written even when zero, because readAdTemplate uses a decoded fallback for this key when
		// it is missing. Omitting the value could make it read back as that fallback instead of
		// what was written. The same holds for mVisibleTimeParam, mIsForceJumpLandingPage and
		// fromCache.
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mOutClickTimeParam);
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mVisibleTimeParam);
		if (model.mIsLeftSlipStatus != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mIsLeftSlipStatus);
		}
		if (model.mPhotoResponseType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mPhotoResponseType);
		}
		JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), model.mPageInfo);
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mIsForceJumpLandingPage);
		if (model.mIsAudioEnable) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mIsAudioEnable);
		}
		if (model.mRewardVerifyCalled) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mRewardVerifyCalled);
		}
		if (model.isWebViewDownload) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.isWebViewDownload);
		}
		if (model.watched) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.watched);
		}
		if (model.converted) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.converted);
		}
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.fromCache);
		if (model.loadDataTime != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.loadDataTime);
		}
		if (model.showStartTime != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.showStartTime);
		}
		if (model.notNetworkRequest) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.notNetworkRequest);
		}
		if (model.downloadDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.downloadDuration);
		}
		if (model.adLoadTotalTime != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.adLoadTotalTime);
		}
		if (model.adShowStartTimeStamp != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.adShowStartTimeStamp);
		}
		JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), model.mAdStatusInfo);
		JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), model.adVideoPreCacheConfig);
		if (model.isNativeRewardPreview) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.isNativeRewardPreview);
		}
		if (model.mInstallApkFromSDK) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mInstallApkFromSDK);
		}
		if (model.mInstallApkFormUser) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mInstallApkFormUser);
		}
		if (model.mClickOpenAppStore) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mClickOpenAppStore);
		}
		if (model.mDataLoadTraceElement != null && !model.mDataLoadTraceElement.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mDataLoadTraceElement);
		}
		if (model.mDataCacheTraceElement != null && !model.mDataCacheTraceElement.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.mDataCacheTraceElement);
		}
		return jsonObject;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		// The cast is unchecked, so the caller must pass an AdTemplate. The model is filled in
		// place by readAdTemplate.
		readAdTemplate((AdTemplate) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return writeAdTemplate((AdTemplate) model, jsonObject);
	}
}
