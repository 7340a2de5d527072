/*
 * Reads and writes an AdMatrixInfo.MatrixTag, an int style id, a string type and a boolean hide
 * flag, through a JSONObject under keys from StringDecoder.decode, with the JsonConverter
 * overrides casting the model and forwarding to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MatrixTagJsonConverter implements JsonConverter {
    public static void parseFromJson(AdMatrixInfo.MatrixTag matrixTag, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        matrixTag.styleId = jSONObject.optInt(StringDecoder.decode(""));
        matrixTag.type = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(matrixTag.type)) {
            matrixTag.type = "";
        }
        // optBoolean returns false when the key is absent or its value is neither a boolean nor a
        // "true" or "false" string.
        matrixTag.isHide = jSONObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdMatrixInfo.MatrixTag matrixTag, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (matrixTag.styleId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matrixTag.styleId);
        }
        String str = matrixTag.type;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matrixTag.type);
        }
        // Only a true flag is written; false is left out because the reader already defaults a
        // missing key to false, so the value comes back unchanged.
        if (matrixTag.isHide) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), matrixTag.isHide);
        }
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdMatrixInfo.MatrixTag) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.MatrixTag) jsonModel, jSONObject);
    }
}
