/*
 * Converts a VideoReport.VideoStat between its model and a JSONObject, with keys from
 * StringDecoder.decode. It holds start and end times, played and total durations, a play type, a
 * video url, three long ids and a request id. parseVideoStat replaces every field from the object,
 * and buildVideoStatJson adds only the fields that are non-zero or non-empty. The two
 * JsonConverter overrides cast the generic JsonModel and delegate, throwing ClassCastException for
 * any other type.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.video.report.VideoReport;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoStatJsonParser implements JsonConverter {
    public static void parseVideoStat(VideoReport.VideoStat videoStat, JSONObject jsonObject) {
        // A null object returns without touching the model. A non-null one resets any absent field
        // to 0 or "".
        if (jsonObject == null) {
            return;
        }
        // The times and durations use optLong, so values past the int range are read without loss.
        videoStat.startTime = jsonObject.optLong(StringDecoder.decode(""));
        videoStat.endTime = jsonObject.optLong(StringDecoder.decode(""));
        videoStat.playedDuration = jsonObject.optLong(StringDecoder.decode(""));
        videoStat.videoDuration = jsonObject.optLong(StringDecoder.decode(""));
        // playType is an int read with optInt, so 0 stands for both a missing key and an explicit
        // 0.
        videoStat.playType = jsonObject.optInt(StringDecoder.decode(""));
        videoStat.videoUrl = jsonObject.optString(StringDecoder.decode(""));
        // optString reports a JSON null as the text "null", which is replaced with an empty string
        // here and again for the request id.
        if (JSONObject.NULL.toString().equals(videoStat.videoUrl)) {
            videoStat.videoUrl = "";
        }
        videoStat.llsid = jsonObject.optLong(StringDecoder.decode(""));
        videoStat.creativeId = jsonObject.optLong(StringDecoder.decode(""));
        videoStat.taskId = jsonObject.optLong(StringDecoder.decode(""));
        videoStat.requestId = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoStat.requestId)) {
            videoStat.requestId = "";
        }
    }

    public static JSONObject buildVideoStatJson(VideoReport.VideoStat videoStat, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each long is compared against 0, so only an exact 0 is dropped. Negative values, such as
        // an end time before the start, are still written.
        if (videoStat.startTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.startTime);
        }
        if (videoStat.endTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.endTime);
        }
        if (videoStat.playedDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.playedDuration);
        }
        if (videoStat.videoDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.videoDuration);
        }
        if (videoStat.playType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.playType);
        }
        // For strings, both null and empty are skipped, so a model with unset strings adds no url
        // or request id keys.
        if (videoStat.videoUrl != null && !videoStat.videoUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.videoUrl);
        }
        if (videoStat.llsid != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.llsid);
        }
        if (videoStat.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.creativeId);
        }
        if (videoStat.taskId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.taskId);
        }
        if (videoStat.requestId != null && !videoStat.requestId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoStat.requestId);
        }
        // The same object is returned, whether it was created above or came from the caller with
        // its earlier keys intact.
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseVideoStat((VideoReport.VideoStat) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildVideoStatJson((VideoReport.VideoStat) jsonModel, jsonObject);
    }
}
