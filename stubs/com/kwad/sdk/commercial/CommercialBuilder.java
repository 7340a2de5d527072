// Stand-in for the Kuaishou SDK's commercial-log record builder.
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.JsonModel;
import com.kwai.adclient.kscommerciallogger.model.LogCategory;
import com.kwai.adclient.kscommerciallogger.model.LogLevel;

import org.json.JSONException;
import org.json.JSONObject;

public class CommercialBuilder {
    public String category, primaryKey, secondaryKey;
    public double sampleRate, altSampleRate;
    public CommercialParams params;
    public JsonModel info;
    public LogLevel level;
    public LogCategory logCategory;

    public static CommercialBuilder create() { return new CommercialBuilder(); }

    public CommercialBuilder setCategory(String category) { this.category = category; return this; }

    public CommercialBuilder setSampleRate(double sampleRate) { this.sampleRate = sampleRate; return this; }

    public CommercialBuilder setAltSampleRate(double altSampleRate) { this.altSampleRate = altSampleRate; return this; }

    public CommercialBuilder setCategory(LogCategory logCategory) { this.logCategory = logCategory; return this; }

    public CommercialBuilder setParams(CommercialParams params) { this.params = params; return this; }

    public CommercialBuilder setKeys(String primaryKey, String secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        return this;
    }

    public CommercialBuilder setInfo(JsonModel info) { this.info = info; return this; }

    public CommercialBuilder setLevel(LogLevel level) { this.level = level; return this; }

    /**
     * The JSON takes the category, the level and log-category names, both keys, posId and llsid,
     * and info; sample rates and adStyle are left out, and JSONObject.put with null drops the key.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("level", level == null ? null : level.name());
            json.put("logCategory", logCategory == null ? null : logCategory.name());
            json.put("key", primaryKey);
            json.put("subKey", secondaryKey);
            if (params != null) {
                json.put("posId", params.posId);
                json.put("llsid", params.llsid);
            }
            json.put("info", info == null ? null : info.toJson());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
