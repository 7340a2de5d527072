/*
 * Maps a TachikomaError's bundle id, error code, error reason and result code between the model
 * and a JSONObject, with every key taken from StringDecoder.decode. The static parse helper fills
 * the model from JSON, and the static build helper writes non-default fields into a given or new
 * object. parseJson and toJson cast the JsonModel and delegate, throwing ClassCastException for
 * any other model type.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaError;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaErrorJsonParser implements JsonConverter {
    /**
     * A null object changes nothing. Otherwise fields missing from the object get optString's ""
     * or optInt's 0, overwriting earlier values.
     */
    public static void parseTachikomaError(TachikomaError tachikomaError, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        tachikomaError.bundleId = jsonObject.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null", so that text is mapped back to an
        // empty string. A real "null" string value is cleared the same way.
        if (JSONObject.NULL.toString().equals(tachikomaError.bundleId)) {
            tachikomaError.bundleId = "";
        }
        tachikomaError.errorCode = jsonObject.optInt(StringDecoder.decode(""));
        tachikomaError.errorReason = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(tachikomaError.errorReason)) {
            tachikomaError.errorReason = "";
        }
        tachikomaError.resultCode = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject buildTachikomaErrorJson(TachikomaError tachikomaError, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Empty or null strings and zero codes are skipped, so the output carries only set fields.
        // With a passed-in object, existing keys not written here are kept.
        if (tachikomaError.bundleId != null && !tachikomaError.bundleId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaError.bundleId);
        }
        if (tachikomaError.errorCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaError.errorCode);
        }
        if (tachikomaError.errorReason != null && !tachikomaError.errorReason.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaError.errorReason);
        }
        if (tachikomaError.resultCode != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), tachikomaError.resultCode);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseTachikomaError((TachikomaError) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTachikomaErrorJson((TachikomaError) jsonModel, jsonObject);
    }
}
