/*
 * Maps SplashExtraDataImpl's three disable flags for shake, rotate and slide to and from a
 * JSONObject with keys from StringDecoder.decode. The JsonConverter overrides cast the generic
 * model and forward to the two static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashExtraDataParser implements JsonConverter {
    public static void parseSplashExtraData(SplashExtraDataImpl splashExtraDataImpl, JSONObject jSONObject) {
        // A null object returns early and keeps the flags' current values.
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false for a missing or non-boolean value.
        splashExtraDataImpl.disableShake = jSONObject.optBoolean(StringDecoder.decode(""));
        splashExtraDataImpl.disableRotate = jSONObject.optBoolean(StringDecoder.decode(""));
        splashExtraDataImpl.disableSlide = jSONObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toSplashExtraDataJson(SplashExtraDataImpl splashExtraDataImpl, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true flags are written and false ones are left out, which reads back as false:
        // disableShake true with the other two false produces a one-key object.
        if (splashExtraDataImpl.disableShake) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashExtraDataImpl.disableShake);
        }
        if (splashExtraDataImpl.disableRotate) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashExtraDataImpl.disableRotate);
        }
        if (splashExtraDataImpl.disableSlide) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), splashExtraDataImpl.disableSlide);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSplashExtraData((SplashExtraDataImpl) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSplashExtraDataJson((SplashExtraDataImpl) jsonModel, jSONObject);
    }
}
