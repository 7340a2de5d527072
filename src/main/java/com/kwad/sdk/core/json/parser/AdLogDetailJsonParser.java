/*
 * Reads and writes the five AdLogDetail fields against a JSONObject whose keys come from
 * StringDecoder.decode. status, message and logLevel follow the usual pattern: zero or empty
 * defaults on read, and omission on write. duration and retryCount are instead read with an
 * explicit fallback Integer built from a decoded string, and are written unconditionally. The
 * JsonConverter methods cast the model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogDetailJsonParser implements JsonConverter {

    public static void readFields(com.kwad.sdk.core.adlog.report.AdLogDetail adLogDetail, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        adLogDetail.status = jsonObject.optInt(StringDecoder.decode(""));
        adLogDetail.message = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adLogDetail.message)) {
            adLogDetail.message = "";
        }
        adLogDetail.logLevel = jsonObject.optInt(StringDecoder.decode(""));
        // When the key is missing or not numeric, optInt returns the fallback here instead of
        // zero. The fallback is parsed from a decoded string on every call, and new Integer throws
        // NumberFormatException if that text is not an integer.
        adLogDetail.duration = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
        adLogDetail.retryCount = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
    }

    public static JSONObject writeFields(com.kwad.sdk.core.adlog.report.AdLogDetail adLogDetail, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        if (adLogDetail.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.status);
        }
        if (adLogDetail.message != null && !adLogDetail.message.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.message);
        }
        if (adLogDetail.logLevel != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.logLevel);
        }
        // Always written, even when zero, so a reader gets the stored value rather than its
        // fallback default.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.duration);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adLogDetail.retryCount);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((com.kwad.sdk.core.adlog.report.AdLogDetail) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((com.kwad.sdk.core.adlog.report.AdLogDetail) jsonModel, jsonObject);
    }
}
