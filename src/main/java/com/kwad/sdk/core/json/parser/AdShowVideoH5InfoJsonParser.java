/*
 * Converts an AdInfo.AdShowVideoH5Info, made of one integer page type and three boolean video
 * flags, between the model and a JSONObject keyed by StringDecoder.decode. toJson writes a field
 * only when it differs from what parseJson assigns for a missing key, which is zero or false. A
 * written object therefore parses back to the same values. The instance overrides cast JsonModel
 * for use through JsonConverter.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdShowVideoH5InfoJsonParser implements JsonConverter {
    /**
     * With a null jsonObject nothing is assigned; otherwise every field is overwritten, with 0 or
     * false for absent keys.
     */
    public static void parseJson(AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adShowVideoH5Info.showPageType = jsonObject.optInt(StringDecoder.decode(""));
        adShowVideoH5Info.videoAutoLoopAtH5 = jsonObject.optBoolean(StringDecoder.decode(""));
        adShowVideoH5Info.videoMutedAtH5 = jsonObject.optBoolean(StringDecoder.decode(""));
        adShowVideoH5Info.videoClickAtH5 = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (adShowVideoH5Info.showPageType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.showPageType);
        }
        // Each flag appears in the output only when true, so a model that is all zero and false
        // adds no entries.
        if (adShowVideoH5Info.videoAutoLoopAtH5) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.videoAutoLoopAtH5);
        }
        if (adShowVideoH5Info.videoMutedAtH5) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.videoMutedAtH5);
        }
        if (adShowVideoH5Info.videoClickAtH5) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.videoClickAtH5);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Throws ClassCastException for any JsonModel that is not an AdInfo.AdShowVideoH5Info.
        parseJson((AdInfo.AdShowVideoH5Info) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.AdShowVideoH5Info) jsonModel, jsonObject);
    }
}
