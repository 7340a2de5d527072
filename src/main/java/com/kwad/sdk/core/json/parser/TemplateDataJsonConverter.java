/*
 * Converts AdMatrixInfo.TemplateData, which holds two long timings and a string payload, to and
 * from JSON under decoded keys. Missing numbers read as 0, and a missing or JSON-null string reads
 * as "". On output those same defaults are left out, so the read and write sides agree. The
 * interface methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateDataJsonConverter implements JsonConverter {
    public static void readFields(AdMatrixInfo.TemplateData paramTemplateData, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        // optLong keeps the full 64-bit range, so a timing past the int limit is not truncated.
        paramTemplateData.templateShowTime = paramJSONObject.optLong(StringDecoder.decode(""));
        paramTemplateData.templateDelayTime = paramJSONObject.optLong(StringDecoder.decode(""));
        paramTemplateData.data = paramJSONObject.optString(StringDecoder.decode(""));
        // A JSON null comes back from optString as "null" and is turned into "".
        if (JSONObject.NULL.toString().equals(paramTemplateData.data))
            paramTemplateData.data = "";
    }

    public static JSONObject writeFields(AdMatrixInfo.TemplateData paramTemplateData, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        if (paramTemplateData.templateShowTime != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramTemplateData.templateShowTime);
        if (paramTemplateData.templateDelayTime != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramTemplateData.templateDelayTime);
        // A null or empty payload is not written at all.
        if (paramTemplateData.data != null && !paramTemplateData.data.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramTemplateData.data);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((AdMatrixInfo.TemplateData) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((AdMatrixInfo.TemplateData) paramT, paramJSONObject);
    }
}
