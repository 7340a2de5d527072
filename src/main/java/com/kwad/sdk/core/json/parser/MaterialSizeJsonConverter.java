/*
 * Converts an AdInfo.MaterialSize, a width and height pair of ints, to and from a JSONObject,
 * leaving out zero dimensions on write and reading missing ones as 0.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MaterialSizeJsonConverter implements JsonConverter {
    public static void parseFromJson(AdInfo.MaterialSize materialSize, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both dimensions are overwritten; a JSON object holding only width 300 yields width 300
        // and height 0.
        materialSize.width = jSONObject.optInt(StringDecoder.decode(""));
        materialSize.height = jSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdInfo.MaterialSize materialSize, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A size of 0 by 250 writes only the height key, and reading it back restores width 0.
        if (materialSize.width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialSize.width);
        }
        if (materialSize.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), materialSize.height);
        }
        return jSONObject;
    }

    @Override
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdInfo.MaterialSize) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.MaterialSize) jsonModel, jSONObject);
    }
}
