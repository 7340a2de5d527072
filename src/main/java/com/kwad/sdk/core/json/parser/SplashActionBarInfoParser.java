/*
 * Converts an AdMatrixInfo.SplashActionBarInfo to and from JSON: a title string plus a nested
 * DownloadTexts model that handles its own sub-object. Parsing and writing both go through the
 * static methods, which the JsonConverter overrides reach by casting the generic model. Keys come
 * from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashActionBarInfoParser implements JsonConverter {
    public static void parseSplashActionBarInfo(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        splashActionBarInfo.title = jSONObject.optString(StringDecoder.decode(""));
        // A JSON null comes back from optString as the text of JSONObject.NULL, so it is mapped to
        // an empty string.
        if (JSONObject.NULL.toString().equals(splashActionBarInfo.title)) {
            splashActionBarInfo.title = "";
        }
        // A new DownloadTexts replaces any earlier one on every parse, and optJSONObject passes it
        // null when the key is missing or does not hold an object.
        splashActionBarInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        splashActionBarInfo.downloadTexts.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toSplashActionBarInfoJson(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (splashActionBarInfo.title != null && !splashActionBarInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashActionBarInfo.title);
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), splashActionBarInfo.downloadTexts);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSplashActionBarInfo((AdMatrixInfo.SplashActionBarInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSplashActionBarInfoJson((AdMatrixInfo.SplashActionBarInfo) jsonModel, jSONObject);
    }
}
