/*
 * Converts the string key and value of an ObjectConfigItem.StringPairConfig to and from a
 * JSONObject. parseFields normalises both to non-null strings, and writeFields omits the empty
 * ones. parseJson and toJson cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.ObjectConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StringPairConfigJsonParser implements JsonConverter {
    public static void parseFields(ObjectConfigItem.StringPairConfig stringPairConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // The "null" check also catches a genuine string "null", which reads back as "" just as a
        // JSON null or a missing key does.
        stringPairConfig.key = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(stringPairConfig.key)) {
            stringPairConfig.key = "";
        }
        stringPairConfig.value = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(stringPairConfig.value)) {
            stringPairConfig.value = "";
        }
    }

    public static JSONObject writeFields(ObjectConfigItem.StringPairConfig stringPairConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // An empty key or value writes nothing, and parsing the result gives "" again, so the pair
        // survives a round trip except that null becomes "".
        if (stringPairConfig.key != null && !stringPairConfig.key.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stringPairConfig.key);
        }
        if (stringPairConfig.value != null && !stringPairConfig.value.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stringPairConfig.value);
        }
        return json;
    }

    /**
     * Passing any other JsonModel type makes the cast throw ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((ObjectConfigItem.StringPairConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((ObjectConfigItem.StringPairConfig) jsonModel, json);
    }
}
