/*
 * Converts a WebCloseStatus's success flag and close type to and from a JSONObject. Parsing fills
 * the model in place, and writing omits a false flag and a zero type, which parsing restores as
 * defaults.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebCloseStatusJson
    implements JsonConverter {
    /**
     * A null jsonobject leaves both fields as they were; a missing key reads as false or 0.
     */
    public static void parseFromJson(WebCloseStatus webclosestatus, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        webclosestatus.interactSuccess = jsonobject.optBoolean(StringDecoder.decode(""));
        webclosestatus.closeType = jsonobject.optInt(StringDecoder.decode(""));
    }

    /**
     * Adds keys to the given object, or to a new one when it is null; webclosestatus must not be
     * null.
     */
    public static JSONObject toJson(WebCloseStatus webclosestatus, JSONObject jsonobject) {
        JSONObject result = jsonobject;
        if (jsonobject == null) {
            result = new JSONObject();
        }
        if (webclosestatus.interactSuccess) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webclosestatus.interactSuccess);
        }
        if (webclosestatus.closeType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webclosestatus.closeType);
        }
        return result;
    }

    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFromJson((WebCloseStatus) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJson((WebCloseStatus) jsonmodel, jsonobject);
    }
}
