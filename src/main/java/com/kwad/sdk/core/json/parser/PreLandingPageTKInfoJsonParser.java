/*
 * Converts the show type of an AdMatrixInfo.PreLandingPageTKInfo to and from JSON. The generic
 * overrides cast to that nested type.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PreLandingPageTKInfoJsonParser implements JsonConverter {
    public static void fromJson(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback for a missing key is parsed from a decoded string on each call instead of
        // being 0.
        preLandingPageTKInfo.preLandingPageShowType = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject toJson(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Always written, even as 0, so a reread does not replace a stored 0 with that parsed
        // fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), preLandingPageTKInfo.preLandingPageShowType);
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException for other model types.
        fromJson((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }
}
