/*
 * Converts an AdInfo.AdMaterialInfo to and from JSON. Its fields are a material type, a voice
 * flag, a list of nested MaterialFeature objects and an optional derivative type. Parsing builds
 * the feature list one element at a time through each MaterialFeature's own parseJson, while
 * building hands the whole list to JsonUtils. The JsonConverter overrides cast the model and
 * delegate to the two static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMaterialInfoJsonHelper implements JsonConverter {

    public static void parseMaterialInfo(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The defaults for a missing key come from decoded strings parsed by the Integer and
        // Boolean constructors. The Boolean constructor gives true only for "true", in any case.
        adMaterialInfo.materialType = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
        adMaterialInfo.videoVoice = jSONObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")));
        // The list is replaced by a new empty one before reading, so a missing or non-array key
        // leaves an empty list instead of null or the old items.
        adMaterialInfo.materialFeatureList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdInfo.AdMaterialInfo.MaterialFeature materialFeature = new AdInfo.AdMaterialInfo.MaterialFeature();
                // optJSONObject returns null for a non-object element, but a feature is still
                // added for it, so the list has as many entries as the array.
                materialFeature.parseJson(optJSONArray.optJSONObject(i));
                adMaterialInfo.materialFeatureList.add(materialFeature);
            }
        }
        adMaterialInfo.derivativeMaterialType = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject buildMaterialInfoJson(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adMaterialInfo.materialType);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adMaterialInfo.videoVoice);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adMaterialInfo.materialFeatureList);
        // Only derivativeMaterialType is skipped when it is 0; the other three keys are passed on
        // in every case.
        if (adMaterialInfo.derivativeMaterialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adMaterialInfo.derivativeMaterialType);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseMaterialInfo((AdInfo.AdMaterialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildMaterialInfoJson((AdInfo.AdMaterialInfo) jsonModel, jSONObject);
    }
}
