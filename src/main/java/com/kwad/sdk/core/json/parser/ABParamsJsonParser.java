/*
 * Copies the five ABParams fields to and from a JSONObject, with keys produced at run time by
 * StringDecoder.decode. readFields overwrites each field from the JSON, taking optInt's zero or
 * optString's empty result for absent keys. writeFields emits a field only when it differs from
 * that default, so writing and then reading gives back the same values. parseJson and toJson adapt
 * these static methods to the JsonConverter interface by casting the model.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ABParamsJsonParser implements JsonConverter {

    /**
     * A null JSON leaves the model untouched; otherwise all five fields are assigned, including
     * those whose keys are absent.
     */
    public static void readFields(ABParams abParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        abParams.videoBlackAreaClick = jsonObject.optInt(StringDecoder.decode(""));
        abParams.videoBlackAreaNewStyle = jsonObject.optInt(StringDecoder.decode(""));
        abParams.drawActionBarTimes = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null read through optString comes back as the text of JSONObject.NULL; this turns
        // it into "" so it is treated as unset and not written back as that text.
        if (JSONObject.NULL.toString().equals(abParams.drawActionBarTimes)) {
            abParams.drawActionBarTimes = "";
        }
        abParams.showVideoAtH5 = jsonObject.optInt(StringDecoder.decode(""));
        abParams.playableStyle = jsonObject.optInt(StringDecoder.decode(""));
    }

    /**
     * Creates a new object when null is passed, and otherwise adds to and returns the caller's
     * object.
     */
    public static JSONObject writeFields(ABParams abParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        // Zero and empty fields are skipped, matching the defaults readFields yields for missing
        // keys.
        if (abParams.videoBlackAreaClick != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), abParams.videoBlackAreaClick);
        }
        if (abParams.videoBlackAreaNewStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), abParams.videoBlackAreaNewStyle);
        }
        if (abParams.drawActionBarTimes != null && !abParams.drawActionBarTimes.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), abParams.drawActionBarTimes);
        }
        if (abParams.showVideoAtH5 != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), abParams.showVideoAtH5);
        }
        if (abParams.playableStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), abParams.playableStyle);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((ABParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((ABParams) jsonModel, jsonObject);
    }
}
