/*
 * Serialises StatusInfo.SplashAdInfo, a daily show count plus a nested SplashStyleControl, to and
 * from a JSONObject under keys from StringDecoder.decode. The nested model parses its own
 * sub-object, and writing hands it to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashAdInfoParser implements JsonConverter {
    public static void parseSplashAdInfo(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        splashAdInfo.dailyShowCount = jSONObject.optInt(StringDecoder.decode(""));
        // Parsing always installs a fresh SplashStyleControl, even when the sub-object is absent
        // and optJSONObject yields null.
        splashAdInfo.splashStyleControl = new StatusInfo.SplashStyleControl();
        splashAdInfo.splashStyleControl.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toSplashAdInfoJson(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A count of 0 is omitted, and optInt reads a missing key back as 0.
        if (splashAdInfo.dailyShowCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashAdInfo.dailyShowCount);
        }
        // Unlike the count above, the nested model is not checked here and goes straight to
        // putModel.
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), splashAdInfo.splashStyleControl);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSplashAdInfo((StatusInfo.SplashAdInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSplashAdInfoJson((StatusInfo.SplashAdInfo) jsonModel, jSONObject);
    }
}
