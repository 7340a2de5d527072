/*
 * Converts a VideoPlayerStatus's player type and player behavior ints to and from a JSONObject
 * with keys from StringDecoder.decode. The JsonConverter overrides cast the JsonModel and delegate
 * to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPlayerStatusJsonParser implements JsonConverter {
    public static void parseVideoPlayerStatus(VideoPlayerStatus videoPlayerStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        videoPlayerStatus.mVideoPlayerType = jsonObject.optInt(StringDecoder.decode(""));
        // Behavior falls back to an Integer parsed from a decoded string instead of 0, and the
        // build side writes it unconditionally. new Integer throws NumberFormatException for
        // non-numeric text.
        videoPlayerStatus.mVideoPlayerBehavior = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
    }

    public static JSONObject buildVideoPlayerStatusJson(VideoPlayerStatus videoPlayerStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Type is omitted at 0, matching optInt's default for a missing key, so a round trip still
        // yields 0.
        if (videoPlayerStatus.mVideoPlayerType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPlayerStatus.mVideoPlayerType);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPlayerStatus.mVideoPlayerBehavior);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseVideoPlayerStatus((VideoPlayerStatus) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildVideoPlayerStatusJson((VideoPlayerStatus) jsonModel, jsonObject);
    }
}
