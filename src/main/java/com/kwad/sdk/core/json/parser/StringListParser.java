/*
 * Converts the blockedKeywords list of a CommercialReporter.ReportConfig to and from a JSON array
 * held under one key. fromJson rebuilds the list from the array. toJson hands the list to
 * JsonUtils.putValue with no null or empty check. readFields and writeFields cast the model and
 * delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.report.CommercialReporter;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringListParser implements JsonConverter {
    public static void fromJson(CommercialReporter.ReportConfig reportConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is replaced before the array is looked up, so a missing or non-array value
        // leaves an empty list instead of the previous contents.
        reportConfig.blockedKeywords = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is cast to String, so a number, an object or a JSON null in the
                // array throws ClassCastException.
                reportConfig.blockedKeywords.add((String) array.opt(i));
            }
        }
    }

    public static JSONObject toJson(CommercialReporter.ReportConfig reportConfig, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        JsonUtils.putValue(result, StringDecoder.decode(""), reportConfig.blockedKeywords);
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((CommercialReporter.ReportConfig) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((CommercialReporter.ReportConfig) jsonModel, json);
    }
}
