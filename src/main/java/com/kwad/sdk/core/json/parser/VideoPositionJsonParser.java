/*
 * Carries a WebCardVideoPositionHandler.VideoPosition between the model and a JSONObject, all
 * keyed by StringDecoder.decode. It holds four double ratios for margins and size, plus int left
 * and top margins, width, height and border radius. parseVideoPosition reads all nine fields, and
 * buildVideoPositionJson writes each one only when it differs from zero. The JsonConverter
 * overrides cast the JsonModel and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPositionJsonParser implements JsonConverter {
    public static void parseVideoPosition(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jsonObject) {
        // A null object leaves every field as it was. A non-null one overwrites all nine fields,
        // even those whose keys are absent.
        if (jsonObject == null) {
            return;
        }
        // The ratio fields use optDouble with no fallback, so absent or non-numeric entries become
        // NaN. The int fields below become 0 instead.
        videoPosition.leftMarginRation = jsonObject.optDouble(StringDecoder.decode(""));
        videoPosition.topMarginRation = jsonObject.optDouble(StringDecoder.decode(""));
        videoPosition.widthRation = jsonObject.optDouble(StringDecoder.decode(""));
        videoPosition.heightWidthRation = jsonObject.optDouble(StringDecoder.decode(""));
        // optInt truncates decimals, so a JSON width of 100.9 is stored as 100.
        videoPosition.leftMargin = jsonObject.optInt(StringDecoder.decode(""));
        videoPosition.topMargin = jsonObject.optInt(StringDecoder.decode(""));
        videoPosition.width = jsonObject.optInt(StringDecoder.decode(""));
        videoPosition.height = jsonObject.optInt(StringDecoder.decode(""));
        videoPosition.borderRadius = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject buildVideoPositionJson(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only an exact 0.0 is skipped. Negative ratios and NaN both pass the check.
        if (videoPosition.leftMarginRation != 0.0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.leftMarginRation);
        }
        if (videoPosition.topMarginRation != 0.0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.topMarginRation);
        }
        if (videoPosition.widthRation != 0.0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.widthRation);
        }
        if (videoPosition.heightWidthRation != 0.0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.heightWidthRation);
        }
        // The int fields are likewise skipped at 0, so a left margin of 0 writes no key and still
        // parses back to 0.
        if (videoPosition.leftMargin != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.leftMargin);
        }
        if (videoPosition.topMargin != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.topMargin);
        }
        if (videoPosition.width != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.width);
        }
        if (videoPosition.height != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.height);
        }
        if (videoPosition.borderRadius != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), videoPosition.borderRadius);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseVideoPosition((WebCardVideoPositionHandler.VideoPosition) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildVideoPositionJson((WebCardVideoPositionHandler.VideoPosition) jsonModel, jsonObject);
    }
}
