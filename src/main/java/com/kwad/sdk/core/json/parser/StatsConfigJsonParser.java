/*
 * Fills a ReportConfig from JSON and writes it back. The config includes a URL list and two lists
 * of nested models, each parsed by its own parseJson. fromJson always replaces the three lists
 * with new ones, so an absent array yields an empty list instead of keeping old entries. toJson
 * omits zero scalars but writes all three lists unconditionally through JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.trace.ReportConfig;
import com.kwad.sdk.trace.model.MatchRule;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatsConfigJsonParser implements JsonConverter {
    public static void fromJson(ReportConfig reportConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        reportConfig.funcSwitch = jSONObject.optLong(StringDecoder.decode(""));
        // The list is replaced before reading, so prior URLs are discarded even when the key is
        // missing.
        reportConfig.urlList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        // The first two loops use their own indices and leave this counter at 0; it drives the
        // match-rule loop further down.
        int i = 0;
        if (optJSONArray != null) {
            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                // Each element is cast to String, so a non-string element throws
                // ClassCastException.
                reportConfig.urlList.add((String) optJSONArray.opt(i2));
            }
        }
        reportConfig.adDescriptionList = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray2 != null) {
            for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                ReportConfig.AdDescription adDescription = new ReportConfig.AdDescription();
                // optJSONObject returns null for an element that is not an object, and that null
                // is handed to parseJson.
                adDescription.parseJson(optJSONArray2.optJSONObject(i3));
                reportConfig.adDescriptionList.add(adDescription);
            }
        }
        reportConfig.byteCount = jSONObject.optLong(StringDecoder.decode(""));
        // optDouble gives NaN, not 0, when the key is missing, and NaN passes the non-zero check
        // in toJson.
        reportConfig.sampleRate = jSONObject.optDouble(StringDecoder.decode(""));
        reportConfig.matchRuleList = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray3 != null) {
            // The counter still starts at 0 here, so every match rule from index 0 to length minus
            // one is parsed.
            while (i < optJSONArray3.length()) {
                MatchRule matchRule = new MatchRule();
                matchRule.parseJson(optJSONArray3.optJSONObject(i));
                reportConfig.matchRuleList.add(matchRule);
                i++;
            }
        }
    }

    public static JSONObject toJson(ReportConfig reportConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (reportConfig.funcSwitch != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), reportConfig.funcSwitch);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), reportConfig.urlList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), reportConfig.adDescriptionList);
        if (reportConfig.byteCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), reportConfig.byteCount);
        }
        if (reportConfig.sampleRate != 0.0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), reportConfig.sampleRate);
        }
        // Like the other two lists, matchRuleList is written whether or not it holds any entries.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), reportConfig.matchRuleList);
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((ReportConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((ReportConfig) jsonModel, jSONObject);
    }
}
