/*
 * Moves the six settings of AdGlobalConfigInfo.NeoScanAggregationSceneInfo, four flags and two
 * integer times, between the object and a flat JSONObject. Reading assigns each field from its key
 * with 0 or false as the fallback. Writing skips any field at that default, so an all-default
 * object yields an empty new JSON object, or leaves a passed-in object unchanged.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NeoScanAggregationSceneParser implements JsonConverter {
    public static void fromJson(AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Every field is assigned on each call, so a key missing from a later input resets that
        // field to false or 0 rather than keeping an earlier value.
        neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger = jsonObject.optBoolean(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.neoCountDownTime = jsonObject.optInt(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.noActionStopCountDown = jsonObject.optBoolean(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.noActionTime = jsonObject.optInt(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.guidSwipezShowMore = jsonObject.optBoolean(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.mute = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    /**
     * With neoCountDownTime 5, noActionTime 0 and only mute set among the flags, the result gains
     * exactly two entries: the time 5 and mute true.
     */
    public static JSONObject toJson(AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger);
        }
        if (neoScanAggregationSceneInfo.neoCountDownTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), neoScanAggregationSceneInfo.neoCountDownTime);
        }
        if (neoScanAggregationSceneInfo.noActionStopCountDown) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), neoScanAggregationSceneInfo.noActionStopCountDown);
        }
        if (neoScanAggregationSceneInfo.noActionTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), neoScanAggregationSceneInfo.noActionTime);
        }
        if (neoScanAggregationSceneInfo.guidSwipezShowMore) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), neoScanAggregationSceneInfo.guidSwipezShowMore);
        }
        if (neoScanAggregationSceneInfo.mute) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), neoScanAggregationSceneInfo.mute);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, jsonObject);
    }

    /**
     * Casts to the nested info type; another JsonModel type throws ClassCastException.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, jsonObject);
    }
}
