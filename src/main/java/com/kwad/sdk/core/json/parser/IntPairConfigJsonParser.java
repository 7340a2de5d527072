/*
 * Reads and writes the int key and value of an EnumConfigItem.IntPairConfig, using decoded per-key
 * defaults on read and writing both fields unconditionally. parseJson and toJson cast the model
 * and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.EnumConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class IntPairConfigJsonParser implements JsonConverter {
    public static void parseFields(EnumConfigItem.IntPairConfig intPairConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback is parsed from decoded text through new Integer and applies when the key is
        // missing or not numeric; text that is not a valid integer throws NumberFormatException.
        intPairConfig.key = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
        intPairConfig.value = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")).intValue());
    }

    public static JSONObject writeFields(EnumConfigItem.IntPairConfig intPairConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both ints are written even at 0, since a missing key could read back as the decoded
        // default instead of 0.
        JsonUtils.putValue(json, StringDecoder.decode(""), intPairConfig.key);
        JsonUtils.putValue(json, StringDecoder.decode(""), intPairConfig.value);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((EnumConfigItem.IntPairConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((EnumConfigItem.IntPairConfig) jsonModel, json);
    }
}
