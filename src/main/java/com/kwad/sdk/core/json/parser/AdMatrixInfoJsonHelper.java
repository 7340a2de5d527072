/*
 * Converts an AdMatrixInfo to and from JSON; it holds two nested models, styles and adDataV2, plus
 * a list of MatrixTag objects. Parsing creates fresh nested instances and lets each one parse its
 * own sub-object, while building writes the nested models with putJsonModel and the tag list with
 * putValue. The JsonConverter overrides cast the model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMatrixInfoJsonHelper implements JsonConverter {
    public static void parseMatrixInfo(AdMatrixInfo adMatrixInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both nested models are recreated on each parse, even when their keys are missing; in
        // that case they receive null from optJSONObject.
        adMatrixInfo.styles = new AdMatrixInfo.Styles();
        adMatrixInfo.styles.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        adMatrixInfo.adDataV2.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        // tag is reset to an empty list, which stays empty when the array is absent. Otherwise one
        // MatrixTag is added per element, so an array of three entries gives three tags.
        adMatrixInfo.tag = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdMatrixInfo.MatrixTag matrixTag = new AdMatrixInfo.MatrixTag();
                matrixTag.parseJson(optJSONArray.optJSONObject(i));
                adMatrixInfo.tag.add(matrixTag);
            }
        }
    }

    public static JSONObject buildMatrixInfoJson(AdMatrixInfo adMatrixInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(""), adMatrixInfo.styles);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(""), adMatrixInfo.adDataV2);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adMatrixInfo.tag);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseMatrixInfo((AdMatrixInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildMatrixInfoJson((AdMatrixInfo) jsonModel, jSONObject);
    }
}
