/*
 * Moves the three string fields of TemplateConfig (a URL, a version and a checksum) between the
 * model and a JSONObject under decoded keys. Each string is read with optString, and a JSON null
 * is normalised to "". On output a null or empty string is skipped, so an empty value and an
 * absent key mean the same thing in both directions. The interface methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateConfigJsonConverter implements JsonConverter {
    public static void readFields(TemplateConfig paramTemplateConfig, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramTemplateConfig.h5Url = paramJSONObject.optString(StringDecoder.decode(""));
        // optString yields "null" for a JSON null, and resetting it keeps the field at "" instead
        // of that text. Each of the three strings repeats this check.
        if (JSONObject.NULL.toString().equals(paramTemplateConfig.h5Url))
            paramTemplateConfig.h5Url = "";
        paramTemplateConfig.h5Version = paramJSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(paramTemplateConfig.h5Version))
            paramTemplateConfig.h5Version = "";
        paramTemplateConfig.h5Checksum = paramJSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(paramTemplateConfig.h5Checksum))
            paramTemplateConfig.h5Checksum = "";
    }

    public static JSONObject writeFields(TemplateConfig paramTemplateConfig, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        // A null target is replaced by a new object; otherwise the caller's object is filled and
        // returned.
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        // The null test comes first, so equals is never called on null.
        if (paramTemplateConfig.h5Url != null && !paramTemplateConfig.h5Url.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramTemplateConfig.h5Url);
        if (paramTemplateConfig.h5Version != null && !paramTemplateConfig.h5Version.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramTemplateConfig.h5Version);
        if (paramTemplateConfig.h5Checksum != null && !paramTemplateConfig.h5Checksum.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramTemplateConfig.h5Checksum);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((TemplateConfig) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((TemplateConfig) paramT, paramJSONObject);
    }
}
