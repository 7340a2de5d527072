/*
 * Maps a PhotoInfo.VideoInfo between its model fields and a JSONObject, all under keys from
 * StringDecoder.decode. The fields are three strings, duration as a long, size, width and height
 * as ints, and four double ratios. parseVideoInfo reads every field, buildVideoInfoJson writes
 * them into a given or new object, and the JsonConverter overrides cast the JsonModel and
 * delegate. Most fields are written only when non-default. The width and height ratios are always
 * written, and on parse they fall back to a decoded default rather than to NaN.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoInfoJsonParser implements JsonConverter {
    public static void parseVideoInfo(PhotoInfo.VideoInfo videoInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each string goes through the same step: optString yields "" for a missing key and "null"
        // for a JSON null, and the latter is cleared to "".
        videoInfo.videoUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoInfo.videoUrl)) {
            videoInfo.videoUrl = "";
        }
        videoInfo.manifest = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoInfo.manifest)) {
            videoInfo.manifest = "";
        }
        videoInfo.firstFrame = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoInfo.firstFrame)) {
            videoInfo.firstFrame = "";
        }
        // Missing numbers become 0, and optInt truncates fractional JSON numbers, so a size of
        // 12.7 reads as 12.
        videoInfo.duration = jsonObject.optLong(StringDecoder.decode(""));
        videoInfo.size = jsonObject.optInt(StringDecoder.decode(""));
        videoInfo.width = jsonObject.optInt(StringDecoder.decode(""));
        videoInfo.height = jsonObject.optInt(StringDecoder.decode(""));
        // optDouble without a fallback returns NaN for a missing or non-numeric key, so leftRatio
        // and topRatio are NaN rather than 0 when absent.
        videoInfo.leftRatio = jsonObject.optDouble(StringDecoder.decode(""));
        videoInfo.topRatio = jsonObject.optDouble(StringDecoder.decode(""));
        // Here the fallback is a Double parsed from a decoded string instead of NaN. new Double
        // throws NumberFormatException if that string is not a number.
        videoInfo.widthRatio = jsonObject.optDouble(StringDecoder.decode(""), new Double(StringDecoder.decode("")));
        videoInfo.heightRatio = jsonObject.optDouble(StringDecoder.decode(""), new Double(StringDecoder.decode("")));
    }

    public static JSONObject buildVideoInfoJson(PhotoInfo.VideoInfo videoInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (videoInfo.videoUrl != null && !videoInfo.videoUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.videoUrl);
        }
        if (videoInfo.manifest != null && !videoInfo.manifest.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.manifest);
        }
        if (videoInfo.firstFrame != null && !videoInfo.firstFrame.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.firstFrame);
        }
        // Duration is compared as a long, so any non-zero value is written, including a negative
        // one.
        if (videoInfo.duration != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.duration);
        }
        if (videoInfo.size != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.size);
        }
        if (videoInfo.width != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.width);
        }
        if (videoInfo.height != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.height);
        }
        if (videoInfo.leftRatio != 0.0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.leftRatio);
        }
        if (videoInfo.topRatio != 0.0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.topRatio);
        }
        // The two size ratios are written without a zero check, so the output always holds both
        // keys, even for a model that was never parsed.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.widthRatio);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoInfo.heightRatio);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseVideoInfo((PhotoInfo.VideoInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildVideoInfoJson((PhotoInfo.VideoInfo) jsonModel, jsonObject);
    }
}
