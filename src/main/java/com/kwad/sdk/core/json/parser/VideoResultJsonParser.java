/*
 * Serializes a VideoReport.VideoResult to and from a JSONObject under keys from
 * StringDecoder.decode. It carries a code, a message, a video url, three long ids and a request
 * id. parseVideoResult overwrites every field, substituting "" or 0 for missing keys.
 * buildVideoResultJson writes only the non-zero or non-empty fields into the supplied or a new
 * object, and parseJson and toJson cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.video.report.VideoReport;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoResultJsonParser implements JsonConverter {
    public static void parseVideoResult(VideoReport.VideoResult videoResult, JSONObject jsonObject) {
        // With no object, every field keeps its previous value. Otherwise each one is replaced
        // below, even when its key is absent.
        if (jsonObject == null) {
            return;
        }
        videoResult.code = jsonObject.optInt(StringDecoder.decode(""));
        // As with every string here, the text "null" that optString gives for a JSON null is
        // turned into "".
        videoResult.msg = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoResult.msg)) {
            videoResult.msg = "";
        }
        videoResult.videoUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoResult.videoUrl)) {
            videoResult.videoUrl = "";
        }
        // The ids are read with optLong, so values beyond the int range stay intact, while a
        // missing id reads as 0.
        videoResult.llsid = jsonObject.optLong(StringDecoder.decode(""));
        videoResult.creativeId = jsonObject.optLong(StringDecoder.decode(""));
        videoResult.taskId = jsonObject.optLong(StringDecoder.decode(""));
        videoResult.requestId = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoResult.requestId)) {
            videoResult.requestId = "";
        }
    }

    public static JSONObject buildVideoResultJson(VideoReport.VideoResult videoResult, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (videoResult.code != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoResult.code);
        }
        if (videoResult.msg != null && !videoResult.msg.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoResult.msg);
        }
        if (videoResult.videoUrl != null && !videoResult.videoUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoResult.videoUrl);
        }
        // An id of 0 is treated as absent and not written, so reparsing the output still gives 0.
        if (videoResult.llsid != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoResult.llsid);
        }
        if (videoResult.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoResult.creativeId);
        }
        if (videoResult.taskId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoResult.taskId);
        }
        // Null and empty request ids are both skipped, and parse maps both a missing key and a
        // JSON null to "". After a round trip these cases cannot be told apart.
        if (videoResult.requestId != null && !videoResult.requestId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoResult.requestId);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseVideoResult((VideoReport.VideoResult) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildVideoResultJson((VideoReport.VideoResult) jsonModel, jsonObject);
    }
}
