/*
 * Reads and writes the title, subtitle, acceleration, click-disabled flag and component index of
 * AdMatrixInfo.ShakeInfo, using keys from StringDecoder. Reading assigns every field from a
 * non-null object. Writing emits only non-empty strings, non-zero ints and a true flag, so default
 * values round-trip as absent keys.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ShakeInfoJsonConverter implements JsonConverter {
    public static void readShakeInfo(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        shakeInfo.title = object.optString(StringDecoder.decode(""));
        // optString returns a JSON null as the text "null"; it is reset to "" so that it matches a
        // missing key.
        if (JSONObject.NULL.toString().equals(shakeInfo.title)) {
            shakeInfo.title = "";
        }
        shakeInfo.subtitle = object.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(shakeInfo.subtitle)) {
            shakeInfo.subtitle = "";
        }
        // Missing or unconvertible numbers read as 0, and a missing flag reads as false; these are
        // exactly the values the writer omits.
        shakeInfo.acceleration = object.optInt(StringDecoder.decode(""));
        shakeInfo.clickDisabled = object.optBoolean(StringDecoder.decode(""));
        shakeInfo.componentIndex = object.optInt(StringDecoder.decode(""));
    }

    public static JSONObject writeShakeInfo(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject object) {
        // With no object supplied, a new one is created. Otherwise fields are added to the
        // caller's object, and that same instance is returned.
        if (object == null) {
            object = new JSONObject();
        }
        if (shakeInfo.title != null && !shakeInfo.title.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), shakeInfo.title);
        }
        if (shakeInfo.subtitle != null && !shakeInfo.subtitle.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), shakeInfo.subtitle);
        }
        if (shakeInfo.acceleration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), shakeInfo.acceleration);
        }
        if (shakeInfo.clickDisabled) {
            JsonUtils.putValue(object, StringDecoder.decode(""), shakeInfo.clickDisabled);
        }
        if (shakeInfo.componentIndex != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), shakeInfo.componentIndex);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readShakeInfo((AdMatrixInfo.ShakeInfo) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeShakeInfo((AdMatrixInfo.ShakeInfo) model, object);
    }
}
