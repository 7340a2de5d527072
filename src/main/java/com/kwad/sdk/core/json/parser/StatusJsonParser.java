/*
 * Converts a StatusHandler.StatusData model to and from a JSONObject through one int field whose
 * key comes from StringDecoder.decode. The JsonConverter overrides cast the generic JsonModel and
 * delegate to the two static helpers.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.jshandler.StatusHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StatusJsonParser implements JsonConverter {
    /**
     * A null object leaves the model untouched. A missing key sets status to 0, because optInt
     * falls back to 0.
     */
    public static void parseStatus(StatusHandler.StatusData statusData, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        statusData.status = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject buildStatusJson(StatusHandler.StatusData statusData, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero counts as unset and is left out, so parsing the result back gives 0 again.
        if (statusData.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), statusData.status);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseStatus((StatusHandler.StatusData) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildStatusJson((StatusHandler.StatusData) jsonModel, jsonObject);
    }
}
