/*
 * Converts the three int counts and the double duration of an ImageLoaderInfo to and from a
 * JSONObject, writing only non-zero values. parseJson and toJson cast the model and delegate to
 * the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImageLoaderInfoJsonParser implements JsonConverter {
    public static void parseFields(ImageLoaderInfo imageLoaderInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        imageLoaderInfo.totalCount = json.optInt(StringDecoder.decode(""));
        imageLoaderInfo.failedCount = json.optInt(StringDecoder.decode(""));
        imageLoaderInfo.successCount = json.optInt(StringDecoder.decode(""));
        // Unlike optInt, optDouble returns NaN rather than 0 when the key is missing or not
        // numeric, so an absent duration does not come back as 0.0.
        imageLoaderInfo.duration = json.optDouble(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(ImageLoaderInfo imageLoaderInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each count is skipped at 0, the same value optInt returns for a missing key, so an
        // omitted count reads back as 0.
        if (imageLoaderInfo.totalCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), imageLoaderInfo.totalCount);
        }
        if (imageLoaderInfo.failedCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), imageLoaderInfo.failedCount);
        }
        if (imageLoaderInfo.successCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), imageLoaderInfo.successCount);
        }
        // Only an exact 0.0 is left out; any other value, including a negative one, is written.
        if (imageLoaderInfo.duration != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode(""), imageLoaderInfo.duration);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((ImageLoaderInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((ImageLoaderInfo) jsonModel, json);
    }
}
