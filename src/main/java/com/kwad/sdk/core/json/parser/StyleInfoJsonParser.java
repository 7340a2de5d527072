package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class StyleInfoJsonParser implements JsonConverter {
    public static void fillStyleInfo(AdMatrixInfo.StyleInfo styleInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        styleInfo.title = jsonObject.optString(StringDecoder.decode(""));
        // optString returns "null" for a JSON null, so this check keeps that text from becoming
        // the title.
        if (JSONObject.NULL.toString().equals(styleInfo.title)) {
            styleInfo.title = "";
        }
    }

    public static JSONObject buildStyleInfoJson(AdMatrixInfo.StyleInfo styleInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String title = styleInfo.title;
        // A null or empty title produces no key, so the returned object may be unchanged.
        if (title != null && !title.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
                    styleInfo.title);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillStyleInfo((AdMatrixInfo.StyleInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildStyleInfoJson((AdMatrixInfo.StyleInfo) jsonModel, jsonObject);
    }
}
