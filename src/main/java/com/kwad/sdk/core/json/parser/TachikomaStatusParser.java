/*
 * Converts the single int status of a TachikomaStatus to and from a JSONObject. A missing or
 * non-numeric value reads as 0, and a status of 0 is not written, so 0 stands for absent in both
 * directions. readFields and writeFields cast the JsonModel and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaStatusParser implements JsonConverter {
    public static void fromJson(TachikomaStatus tachikomaStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        tachikomaStatus.status = json.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(TachikomaStatus tachikomaStatus, JSONObject json) {
        // Returns json itself when it is given, with the status added only if it is non-zero.
        JSONObject result = json == null ? new JSONObject() : json;
        int status = tachikomaStatus.status;
        if (status != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), status);
        }
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((TachikomaStatus) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((TachikomaStatus) jsonModel, json);
    }
}
