/*
 * Converts a URLPackage, made of an int page and a string identity, to and from a JSONObject.
 * fromJson fills both fields, defaulting to 0 and an empty string for missing keys. toJson skips
 * those default values. readFields and writeFields cast the JsonModel and delegate to the static
 * pair.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UrlPackageParser implements JsonConverter {
    public static void fromJson(URLPackage urlPackage, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 for a missing page and truncates a decimal such as 4.8 to 4.
        urlPackage.page = json.optInt(StringDecoder.decode(""));
        urlPackage.identity = json.optString(StringDecoder.decode(""));
        // a JSON null is read back as the text "null"
        if (JSONObject.NULL.toString().equals(urlPackage.identity)) {
            urlPackage.identity = "";
        }
    }

    public static JSONObject toJson(URLPackage urlPackage, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        int page = urlPackage.page;
        if (page != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), page);
        }
        String identity = urlPackage.identity;
        // A null identity and an empty one both produce no key, and fromJson reads either one back
        // as an empty string.
        if (identity != null && !identity.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), urlPackage.identity);
        }
        return result;
    }

    @Override
    public final void readFields(JsonModel jsonModel, JSONObject json) {
        fromJson((URLPackage) jsonModel, json);
    }

    @Override
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject json) {
        return toJson((URLPackage) jsonModel, json);
    }
}
