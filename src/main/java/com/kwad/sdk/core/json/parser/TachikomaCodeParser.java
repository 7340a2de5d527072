/*
 * Reads and writes the single int code of a TachikomaCode under one key. fromJson falls back to a
 * parsed constant when the key is missing, toJson always writes the code, and readFields and
 * writeFields cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TachikomaCode;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaCodeParser implements JsonConverter {
    /**
     * The fallback is built before optInt runs, on every call, even when the key is present;
     * Integer's String constructor throws NumberFormatException for text that is not a decimal
     * integer.
     */
    public static void fromJson(TachikomaCode tachikomaCode, JSONObject json) {
        if (json == null) {
            return;
        }
        // the fallback value is parsed from an encoded string
        tachikomaCode.code = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject toJson(TachikomaCode tachikomaCode, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        // There is no zero check here, so a code of 0 is written out explicitly and is not
        // replaced by the fallback when it is read back.
        JsonUtils.putValue(result, StringDecoder.decode(""), tachikomaCode.code);
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((TachikomaCode) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((TachikomaCode) jsonModel, json);
    }
}
