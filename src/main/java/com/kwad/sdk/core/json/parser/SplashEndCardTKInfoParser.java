/*
 * Converts AdMatrixInfo.SplashEndCardTKInfo, two int settings and two boolean flags, to and from a
 * JSONObject keyed by StringDecoder.decode strings. Unlike the sibling parsers, each read has an
 * explicit default and each write happens unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashEndCardTKInfoParser implements JsonConverter {
    public static void parseSplashEndCardTKInfo(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The default for a missing key is built by parsing decoded text through Integer's
        // constructor, which throws NumberFormatException if that text is not an integer.
        splashEndCardTKInfo.endCardCountDaily = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        splashEndCardTKInfo.endCardShowSecond = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        // The Boolean constructor yields true only for text equal to "true" ignoring case, so any
        // other decoded default becomes false.
        splashEndCardTKInfo.endCardFullScreenClick = jSONObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
        splashEndCardTKInfo.endCardShowCountDown = jSONObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
    }

    public static JSONObject toSplashEndCardTKInfoJson(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Every field is written, including 0 and false, so the output always carries explicit
        // values that take precedence over the decoded defaults on the next parse.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardCountDaily);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardShowSecond);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardFullScreenClick);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardShowCountDown);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSplashEndCardTKInfo((AdMatrixInfo.SplashEndCardTKInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSplashEndCardTKInfoJson((AdMatrixInfo.SplashEndCardTKInfo) jsonModel, jSONObject);
    }
}
