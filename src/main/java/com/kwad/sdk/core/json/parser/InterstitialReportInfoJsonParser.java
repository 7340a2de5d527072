/*
 * Flattens an interstitial report record of twenty fields into a JSON object and reads it back:
 * six ints, eleven longs, two strings and one double, with every key supplied by
 * StringDecoder.decode. Writing follows one rule per field type: numbers are skipped when zero,
 * and strings are skipped when null or empty. Reading uses the opt getters, so absent keys give
 * those same defaults. The double is the exception, because optDouble yields NaN rather than 0 for
 * a missing key. The JsonConverter overrides cast JsonModel to the report type and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialReportInfoJsonParser implements JsonConverter {
    /**
     * Returns early on a null json and leaves every field as it was; otherwise each field is
     * overwritten, whether or not its key exists.
     */
    public static void populateFromJson(InterstitialReportInfo interstitialReportInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Ints read with optInt and longs read with optLong become 0 when the key is absent or
        // holds a value that cannot be converted to a number.
        interstitialReportInfo.status = json.optInt(StringDecoder.decode(""));
        interstitialReportInfo.type = json.optInt(StringDecoder.decode(""));
        interstitialReportInfo.loadDataTime = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.renderDuration = json.optLong(StringDecoder.decode(""));
        // In this record renderType is an int read with optInt, unlike the long field of the same
        // name in InterstitialRealTimeInfo.
        interstitialReportInfo.renderType = json.optInt(StringDecoder.decode(""));
        interstitialReportInfo.expectedRenderType = json.optInt(StringDecoder.decode(""));
        interstitialReportInfo.materialType = json.optInt(StringDecoder.decode(""));
        interstitialReportInfo.downloadDuration = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.downloadType = json.optInt(StringDecoder.decode(""));
        interstitialReportInfo.downloadSize = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.creativeId = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.videoUrl = json.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null"
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.videoUrl)) {
            interstitialReportInfo.videoUrl = "";
        }
        interstitialReportInfo.videoDuration = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.playStartedDuration = json.optLong(StringDecoder.decode(""));
        // abParams gets the same JSON-null cleanup as videoUrl, so neither string can keep the
        // text produced by optString for a JSON null.
        interstitialReportInfo.abParams = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.abParams)) {
            interstitialReportInfo.abParams = "";
        }
        interstitialReportInfo.actionType = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.callbackType = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.clickSceneType = json.optLong(StringDecoder.decode(""));
        interstitialReportInfo.itemClickType = json.optLong(StringDecoder.decode(""));
        // optDouble returns NaN when the key is missing, so in that case visiblePercent becomes
        // NaN rather than 0.
        interstitialReportInfo.visiblePercent = json.optDouble(StringDecoder.decode(""));
    }

    /**
     * Adds to the given object, or to a new one if it is null, and returns it; fields holding
     * default values produce no key, so an all-default record yields an empty object.
     */
    public static JSONObject toJson(InterstitialReportInfo interstitialReportInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: status 3 and type 0 put only the status key, and a reader then restores type as
        // 0 from the missing key.
        int status = interstitialReportInfo.status;
        if (status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), status);
        }
        int type = interstitialReportInfo.type;
        if (type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), type);
        }
        long loadDataTime = interstitialReportInfo.loadDataTime;
        if (loadDataTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), loadDataTime);
        }
        long renderDuration = interstitialReportInfo.renderDuration;
        if (renderDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), renderDuration);
        }
        int renderType = interstitialReportInfo.renderType;
        if (renderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), renderType);
        }
        int expectedRenderType = interstitialReportInfo.expectedRenderType;
        if (expectedRenderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), expectedRenderType);
        }
        int materialType = interstitialReportInfo.materialType;
        if (materialType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialType);
        }
        long downloadDuration = interstitialReportInfo.downloadDuration;
        if (downloadDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), downloadDuration);
        }
        int downloadType = interstitialReportInfo.downloadType;
        if (downloadType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), downloadType);
        }
        long downloadSize = interstitialReportInfo.downloadSize;
        if (downloadSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), downloadSize);
        }
        long creativeId = interstitialReportInfo.creativeId;
        if (creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), creativeId);
        }
        // Both null and "" are skipped, so after a round trip a null videoUrl comes back as "".
        String videoUrl = interstitialReportInfo.videoUrl;
        if (videoUrl != null && !videoUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), interstitialReportInfo.videoUrl);
        }
        long videoDuration = interstitialReportInfo.videoDuration;
        if (videoDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), videoDuration);
        }
        long playStartedDuration = interstitialReportInfo.playStartedDuration;
        if (playStartedDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), playStartedDuration);
        }
        String abParams = interstitialReportInfo.abParams;
        if (abParams != null && !abParams.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), interstitialReportInfo.abParams);
        }
        long actionType = interstitialReportInfo.actionType;
        if (actionType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), actionType);
        }
        long callbackType = interstitialReportInfo.callbackType;
        if (callbackType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), callbackType);
        }
        long clickSceneType = interstitialReportInfo.clickSceneType;
        if (clickSceneType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), clickSceneType);
        }
        long itemClickType = interstitialReportInfo.itemClickType;
        if (itemClickType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), itemClickType);
        }
        // The test compares against 0.0, so a NaN from a missing key passes it and reaches
        // putValue, while -0.0 compares equal to 0.0 and is dropped.
        double visiblePercent = interstitialReportInfo.visiblePercent;
        if (visiblePercent != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode(""), visiblePercent);
        }
        return json;
    }

    /**
     * The cast fails with ClassCastException for any model that is not an InterstitialReportInfo.
     */
    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((InterstitialReportInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((InterstitialReportInfo) jsonModel, json);
    }
}
