/*
 * Maps a ReportInfo's two long ids, two ints and a source string to and from a JSONObject under
 * decoded keys. parseFromJson overwrites all five fields with the optLong, optInt and optString
 * defaults. toJson writes only non-zero numbers and a non-empty source. The JsonModel overrides
 * cast and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportInfoJsonParser implements JsonConverter {
    public static void parseFromJson(ReportInfo reportInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong reads an id given as a JSON number or a numeric string, and gives 0 if the key
        // is absent.
        reportInfo.llsid = jsonObject.optLong(StringDecoder.decode(""));
        reportInfo.creativeId = jsonObject.optLong(StringDecoder.decode(""));
        reportInfo.score = jsonObject.optInt(StringDecoder.decode(""));
        reportInfo.position = jsonObject.optInt(StringDecoder.decode(""));
        reportInfo.source = jsonObject.optString(StringDecoder.decode(""));
        // The JSONObject.NULL text, whether from a JSON null or a literal string, becomes an empty
        // source.
        if (JSONObject.NULL.toString().equals(reportInfo.source)) {
            reportInfo.source = "";
        }
    }

    public static JSONObject toJson(ReportInfo reportInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // For example, an llsid of 0 writes no key and parses back to 0, while 42 is written and
        // read back as 42.
        if (reportInfo.llsid != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reportInfo.llsid);
        }
        if (reportInfo.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reportInfo.creativeId);
        }
        if (reportInfo.score != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reportInfo.score);
        }
        if (reportInfo.position != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reportInfo.position);
        }
        String str = reportInfo.source;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reportInfo.source);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((ReportInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((ReportInfo) jsonModel, jsonObject);
    }
}
