/*
 * Maps an AdLogDetail's two template strings and six int fields to and from a JSONObject under
 * decoded keys. parseFromJson overwrites every field, and toJson adds only fields that hold a
 * non-empty string or a non-zero int. The interface overrides cast the generic JsonModel and
 * delegate to the static pair. Absent keys parse back as empty strings and zeros, so parsing
 * toJson's output restores the same values, except that a null string comes back as an empty one.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogTemplateJsonParser implements JsonConverter {
    public static void parseFromJson(AdLogReporter.AdLogDetail adLogDetail, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adLogDetail.templateId = jsonObject.optString(StringDecoder.decode(""));
        // Clears the text that JSONObject.NULL.toString() gives, so a JSON null read as that text,
        // or a real string equal to it, ends up as an empty string.
        if (JSONObject.NULL.toString().equals(adLogDetail.templateId)) {
            adLogDetail.templateId = "";
        }
        adLogDetail.templateName = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogDetail.templateName)) {
            adLogDetail.templateName = "";
        }
        // optInt yields 0 for a missing or non-numeric key, so each of these six fields defaults
        // to 0.
        adLogDetail.actionType = jsonObject.optInt(StringDecoder.decode(""));
        adLogDetail.elementType = jsonObject.optInt(StringDecoder.decode(""));
        adLogDetail.position = jsonObject.optInt(StringDecoder.decode(""));
        adLogDetail.pageType = jsonObject.optInt(StringDecoder.decode(""));
        adLogDetail.pageState = jsonObject.optInt(StringDecoder.decode(""));
        adLogDetail.duration = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdLogReporter.AdLogDetail adLogDetail, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = adLogDetail.templateId;
        // Null and empty strings are both skipped, so parsing the result restores an empty string,
        // never null.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.templateId);
        }
        String templateName = adLogDetail.templateName;
        if (templateName != null && !templateName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.templateName);
        }
        // When a passed-in object is reused, any entry it already has under a skipped key stays,
        // because nothing here removes keys.
        if (adLogDetail.actionType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.actionType);
        }
        if (adLogDetail.elementType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.elementType);
        }
        if (adLogDetail.position != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.position);
        }
        if (adLogDetail.pageType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.pageType);
        }
        if (adLogDetail.pageState != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.pageState);
        }
        if (adLogDetail.duration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.duration);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdLogReporter.AdLogDetail) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdLogReporter.AdLogDetail) jsonModel, jsonObject);
    }
}
