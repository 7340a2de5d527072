/*
 * Reads and writes an SdkConfigData.TemplateConfigMap, which holds two nested TemplateConfig
 * objects, each under its own decoded key. readFields hands the nested JSON to each
 * TemplateConfig's parseJson. writeFields embeds both through JsonUtils.putModel. The interface
 * methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateConfigMapJsonConverter implements JsonConverter {
    public static void readFields(SdkConfigData.TemplateConfigMap paramTemplateConfigMap, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        // Both fields get fresh instances on each read, even when the key is missing. In that case
        // optJSONObject returns null, and that null is passed to parseJson.
        paramTemplateConfigMap.couponOpenConfig = new TemplateConfig();
        paramTemplateConfigMap.couponOpenConfig.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode("")));
        paramTemplateConfigMap.couponInfoConfig = new TemplateConfig();
        paramTemplateConfigMap.couponInfoConfig.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject writeFields(SdkConfigData.TemplateConfigMap paramTemplateConfigMap, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        // Neither nested config is checked before being written, unlike the primitive fields in
        // the other converters.
        JsonUtils.putModel(jSONObject1, StringDecoder.decode(""), paramTemplateConfigMap.couponOpenConfig);
        JsonUtils.putModel(jSONObject1, StringDecoder.decode(""), paramTemplateConfigMap.couponInfoConfig);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((SdkConfigData.TemplateConfigMap) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((SdkConfigData.TemplateConfigMap) paramT, paramJSONObject);
    }
}
