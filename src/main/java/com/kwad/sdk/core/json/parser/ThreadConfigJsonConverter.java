/*
 * Maps ThreadMonitorConfig, which has two ints and one long, between the model and a JSONObject
 * under decoded keys. readFields defaults absent or non-numeric entries to 0. writeFields leaves
 * out any field holding 0, so a config with every field 0 is written as an empty object. The
 * interface methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.threads.ThreadMonitorConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ThreadConfigJsonConverter implements JsonConverter {
    public static void readFields(ThreadMonitorConfig paramThreadMonitorConfig, JSONObject paramJSONObject) {
        // A null source leaves the config unchanged instead of zeroing it.
        if (paramJSONObject == null) {
            return;
        }
        paramThreadMonitorConfig.threshold = paramJSONObject.optInt(StringDecoder.decode(""));
        paramThreadMonitorConfig.maxCount = paramJSONObject.optInt(StringDecoder.decode(""));
        // interval is the only long field here; it is read with optLong and compared with 0L when
        // written.
        paramThreadMonitorConfig.interval = paramJSONObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(ThreadMonitorConfig paramThreadMonitorConfig, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        // Fills the caller's object in place when one is given, or a new one otherwise.
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        if (paramThreadMonitorConfig.threshold != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadMonitorConfig.threshold);
        if (paramThreadMonitorConfig.maxCount != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadMonitorConfig.maxCount);
        if (paramThreadMonitorConfig.interval != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadMonitorConfig.interval);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((ThreadMonitorConfig) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((ThreadMonitorConfig) paramT, paramJSONObject);
    }
}
