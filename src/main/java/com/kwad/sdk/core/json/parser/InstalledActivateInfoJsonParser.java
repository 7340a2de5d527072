/*
 * Serialises an installed-activate record's boolean switch and long show time to JSON and back,
 * with keys from StringDecoder.decode. Only true and nonzero values are written, and optBoolean
 * and optLong return false and 0 for missing keys. As a result, defaults disappear on write and
 * reappear on read. The overrides cast JsonModel and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InstalledActivateInfoJsonParser implements JsonConverter {
    public static void populateFromJson(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        installedActivateInfo.cardSwitch = json.optBoolean(StringDecoder.decode(""));
        installedActivateInfo.showTime = json.optLong(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean cardSwitch = installedActivateInfo.cardSwitch;
        // Writing false is skipped because a reader gets false from optBoolean anyway.
        if (cardSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode(""), cardSwitch);
        }
        long showTime = installedActivateInfo.showTime;
        if (showTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), showTime);
        }
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((AdMatrixInfo.InstalledActivateInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.InstalledActivateInfo) jsonModel, json);
    }
}
