/*
 * Converts a CrashMonitorInfo to and from a JSONObject through its one nested MonitorConfig, which
 * parses itself and is written with JsonUtils.putModel. The two instance methods let a caller
 * holding only the JsonConverter interface reach the typed static methods. A null input object
 * leaves the model untouched, while a null output object is replaced by a new one that is
 * returned.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorInfo;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CrashMonitorParser implements JsonConverter {
    public static void fromJson(CrashMonitorInfo crashMonitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A new MonitorConfig replaces any earlier one before parsing, so earlier values are not
        // merged with the new input.
        crashMonitorInfo.monitorConfig = new MonitorConfig();
        crashMonitorInfo.monitorConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(CrashMonitorInfo crashMonitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), crashMonitorInfo.monitorConfig);
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((CrashMonitorInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((CrashMonitorInfo) jsonModel, jsonObject);
    }
}
