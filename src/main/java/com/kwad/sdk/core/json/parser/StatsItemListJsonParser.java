/*
 * Converts a LogPayload, made of an int code and a list of KeyValue items, to and from JSON. Each
 * array element becomes a new KeyValue filled by its own parseJson. toJson writes the list as it
 * is through JsonUtils and leaves out a zero code.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.report.model.LogPayload;
import com.kwad.sdk.report.model.data.KeyValue;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatsItemListJsonParser implements JsonConverter {
    public static void fromJson(LogPayload logPayload, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        logPayload.code = jSONObject.optInt(StringDecoder.decode(""));
        // For any non-null source the item list is replaced, so a payload reused across calls
        // drops items from an earlier object even when the array is absent.
        logPayload.items = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                KeyValue logItem = new KeyValue();
                // A non-object element reaches parseJson as null.
                logItem.parseJson(optJSONArray.optJSONObject(i));
                logPayload.items.add(logItem);
            }
        }
    }

    public static JSONObject toJson(LogPayload logPayload, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (logPayload.code != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), logPayload.code);
        }
        // The list is written without an empty check, unlike the code above it.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), logPayload.items);
        return jSONObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast fails with ClassCastException for other models.
        fromJson((LogPayload) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((LogPayload) jsonModel, jSONObject);
    }
}
