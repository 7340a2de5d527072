/*
 * Converts AdMatrixInfo.SplashInfo to and from JSON. Its only handled field is a nested
 * AdInteractionInfo, which parses itself and is written back through JsonUtils.putModel under a
 * key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashInfoParser implements JsonConverter {
    public static void parseSplashInfo(AdMatrixInfo.SplashInfo splashInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each parse discards the previous interactionInfo for a new instance, which receives null
        // from optJSONObject when the key is absent.
        splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        splashInfo.interactionInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toSplashInfoJson(AdMatrixInfo.SplashInfo splashInfo, JSONObject jSONObject) {
        // A null target gets a new object; otherwise the nested model is added to the caller's
        // object and that same object is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), splashInfo.interactionInfo);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSplashInfo((AdMatrixInfo.SplashInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSplashInfoJson((AdMatrixInfo.SplashInfo) jsonModel, jSONObject);
    }
}
