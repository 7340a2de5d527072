/*
 * Copies the first and second counts of a ReportCountInfo to and from a JSONObject under decoded
 * keys. toJson leaves zero counts out and parseFromJson reads a missing key back as 0, so no count
 * is lost on a round trip. The JsonModel overrides cast the model, throwing ClassCastException for
 * any other JsonModel type, and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ActionReport;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportCountJsonParser implements JsonConverter {
    public static void parseFromJson(ActionReport.ReportCountInfo reportCountInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt takes any value it can coerce, so a string holding a number counts too; anything
        // else gives 0.
        reportCountInfo.firstCount = jsonObject.optInt(StringDecoder.decode(""));
        reportCountInfo.secondCount = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(ActionReport.ReportCountInfo reportCountInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (reportCountInfo.firstCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reportCountInfo.firstCount);
        }
        if (reportCountInfo.secondCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reportCountInfo.secondCount);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((ActionReport.ReportCountInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((ActionReport.ReportCountInfo) jsonModel, jsonObject);
    }
}
