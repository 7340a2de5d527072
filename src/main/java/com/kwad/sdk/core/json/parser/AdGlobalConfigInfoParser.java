/*
 * Maps an AdGlobalConfigInfo to and from JSON as one int page type plus two nested models. The
 * nested models are filled by their own parseJson and written through JsonUtils.putModel. Calls
 * reach the static methods directly or through the JsonConverter overrides, which cast the generic
 * model.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;

import org.json.JSONObject;

public final class AdGlobalConfigInfoParser implements com.kwad.sdk.core.JsonConverter {
    public static void parseJson(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject jSONObject) {
        // A null source returns before anything is touched, so existing nested models survive.
        if (jSONObject == null) {
            return;
        }
        adGlobalConfigInfo.neoPageType = jSONObject.optInt(StringDecoder.decode(""));
        // A fresh nested instance is made on every parse, replacing any earlier one, even when its
        // key is absent. In that case optJSONObject hands null to its parseJson.
        adGlobalConfigInfo.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
        adGlobalConfigInfo.neoScanAggregationSceneInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adGlobalConfigInfo.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        adGlobalConfigInfo.adVideoPreCacheConfig.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero page type is skipped on write and reads back as 0 through optInt.
        if (adGlobalConfigInfo.neoPageType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adGlobalConfigInfo.neoPageType);
        }
        // The nested models go to putModel as they are, with no null check in this method.
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adGlobalConfigInfo.neoScanAggregationSceneInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adGlobalConfigInfo.adVideoPreCacheConfig);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdGlobalConfigInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdGlobalConfigInfo) jsonModel, jSONObject);
    }
}
