/*
 * Serializes the 32 fields of a RewardMonitorInfo to a JSONObject and reads them back. There are
 * 24 int or long counters, six strings and two booleans, each stored under a key from
 * StringDecoder.decode. parseFields assigns every field from the object and normalizes string
 * values so that JSON null becomes "". toFields writes a field only when it differs from its
 * default (0, null or "", false), so a default value and an absent key mean the same thing to both
 * directions. The JsonConverter overrides only cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardMonitorInfoParser implements JsonConverter {
    public static void parseFields(RewardMonitorInfo rewardMonitorInfo, JSONObject jsonObject) {
        // Only a null object preserves the current field values. Any non-null object overwrites
        // all 32 fields, whether or not their keys are present.
        if (jsonObject == null) {
            return;
        }
        // optInt and optLong return 0 when a key is missing or its value cannot be read as a
        // number, so an empty object zeroes every counter.
        rewardMonitorInfo.loadType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.loadStatus = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.adCount = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.loadDataDuration = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.downloadDuration = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.totalDuration = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.downloadType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.downloadSize = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.creativeId = jsonObject.optLong(StringDecoder.decode(""));
        // optString returns "" for a missing key, but a JSON null value comes back as the text
        // "null". The check below turns that text into "". For example, a null value gives "null"
        // and then "", while a missing key gives "" directly. A literal string "null" in the data
        // is cleared too.
        rewardMonitorInfo.videoUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.videoUrl)) {
            rewardMonitorInfo.videoUrl = "";
        }
        rewardMonitorInfo.videoDuration = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.dataLoadInterval = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.dataDownloadInterval = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.adSceneType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.renderDuration = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.currentDuration = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.pageStatus = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.subStage = jsonObject.optString(StringDecoder.decode(""));
        // The same null-text normalization is repeated for each of the six string fields, so none
        // of them is left holding "null" after parsing.
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.subStage)) {
            rewardMonitorInfo.subStage = "";
        }
        rewardMonitorInfo.launchFrom = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.launchFrom)) {
            rewardMonitorInfo.launchFrom = "";
        }
        rewardMonitorInfo.rewardType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.taskType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.taskStep = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.posId = jsonObject.optLong(StringDecoder.decode(""));
        rewardMonitorInfo.materialType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.materialRenderType = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.materialRenderType)) {
            rewardMonitorInfo.materialRenderType = "";
        }
        rewardMonitorInfo.operationType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.tkRenderType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.callbackType = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.callbackType)) {
            rewardMonitorInfo.callbackType = "";
        }
        // optBoolean yields false for a missing key. That matches toFields, which writes these
        // flags only when they are true.
        rewardMonitorInfo.enableRewardLayoutOptimise = jsonObject.optBoolean(StringDecoder.decode(""));
        rewardMonitorInfo.enableFullscreenLayoutOptimise = jsonObject.optBoolean(StringDecoder.decode(""));
        rewardMonitorInfo.rewardTaskType = jsonObject.optInt(StringDecoder.decode(""));
        rewardMonitorInfo.interceptReason = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.interceptReason)) {
            rewardMonitorInfo.interceptReason = "";
        }
    }

    public static JSONObject toFields(RewardMonitorInfo rewardMonitorInfo, JSONObject jsonObject) {
        // A caller-supplied object receives the fields in place and is returned. Existing keys are
        // left alone unless a non-default field overwrites them.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each numeric field is skipped when it is 0. For example, a model with only adCount = 3
        // produces an object with that single key, and parsing it back restores 3 with everything
        // else 0.
        if (rewardMonitorInfo.loadType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.loadType);
        }
        if (rewardMonitorInfo.loadStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.loadStatus);
        }
        if (rewardMonitorInfo.adCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.adCount);
        }
        if (rewardMonitorInfo.loadDataDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.loadDataDuration);
        }
        if (rewardMonitorInfo.downloadDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.downloadDuration);
        }
        if (rewardMonitorInfo.totalDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.totalDuration);
        }
        if (rewardMonitorInfo.downloadType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.downloadType);
        }
        if (rewardMonitorInfo.downloadSize != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.downloadSize);
        }
        if (rewardMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.creativeId);
        }
        // A string is written only when it is neither null nor "". As a result, a null field
        // round-trips to "" after parseFields, and a field holding the text "null" is written but
        // reads back as "".
        String videoUrl = rewardMonitorInfo.videoUrl;
        if (videoUrl != null && !videoUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.videoUrl);
        }
        if (rewardMonitorInfo.videoDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.videoDuration);
        }
        if (rewardMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.dataLoadInterval);
        }
        if (rewardMonitorInfo.dataDownloadInterval != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.dataDownloadInterval);
        }
        if (rewardMonitorInfo.adSceneType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.adSceneType);
        }
        if (rewardMonitorInfo.renderDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.renderDuration);
        }
        if (rewardMonitorInfo.currentDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.currentDuration);
        }
        if (rewardMonitorInfo.pageStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.pageStatus);
        }
        String subStage = rewardMonitorInfo.subStage;
        if (subStage != null && !subStage.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.subStage);
        }
        String launchFrom = rewardMonitorInfo.launchFrom;
        if (launchFrom != null && !launchFrom.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.launchFrom);
        }
        if (rewardMonitorInfo.rewardType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.rewardType);
        }
        if (rewardMonitorInfo.taskType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.taskType);
        }
        if (rewardMonitorInfo.taskStep != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.taskStep);
        }
        if (rewardMonitorInfo.posId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.posId);
        }
        if (rewardMonitorInfo.materialType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.materialType);
        }
        String materialRenderType = rewardMonitorInfo.materialRenderType;
        if (materialRenderType != null && !materialRenderType.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.materialRenderType);
        }
        if (rewardMonitorInfo.operationType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.operationType);
        }
        if (rewardMonitorInfo.tkRenderType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.tkRenderType);
        }
        String callbackType = rewardMonitorInfo.callbackType;
        if (callbackType != null && !callbackType.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.callbackType);
        }
        // The flags are emitted only when true. A false flag is omitted, and parseFields turns the
        // absent key back into false.
        boolean enableRewardLayoutOptimise = rewardMonitorInfo.enableRewardLayoutOptimise;
        if (enableRewardLayoutOptimise) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), enableRewardLayoutOptimise);
        }
        boolean enableFullscreenLayoutOptimise = rewardMonitorInfo.enableFullscreenLayoutOptimise;
        if (enableFullscreenLayoutOptimise) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), enableFullscreenLayoutOptimise);
        }
        if (rewardMonitorInfo.rewardTaskType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.rewardTaskType);
        }
        // This is the last of the six string fields, handled with the same non-null, non-empty
        // test as the others.
        String interceptReason = rewardMonitorInfo.interceptReason;
        if (interceptReason != null && !interceptReason.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), rewardMonitorInfo.interceptReason);
        }
        // This is the same instance that was passed in, or the new one when the argument was null.
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of any other type throws ClassCastException at this cast.
        parseFields((RewardMonitorInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toFields((RewardMonitorInfo) jsonModel, jsonObject);
    }
}
