/*
 * Converts an AdMatrixInfo.NeoVideoInfo to and from JSON through its single nested
 * AdMatrixInfo.AdInteractionInfo, which reads itself with parseJson and is written with
 * JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NeoVideoInfoParser implements JsonConverter {
    public static void fromJson(AdMatrixInfo.NeoVideoInfo neoVideoInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A new interaction model is created on each parse, even when the nested key is absent, so
        // the field is not null after a non-null input.
        neoVideoInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        neoVideoInfo.interactionInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    /**
     * A null target makes this method allocate the JSONObject it returns.
     */
    public static JSONObject toJson(AdMatrixInfo.NeoVideoInfo neoVideoInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), neoVideoInfo.interactionInfo);
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdMatrixInfo.NeoVideoInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.NeoVideoInfo) jsonModel, jsonObject);
    }
}
