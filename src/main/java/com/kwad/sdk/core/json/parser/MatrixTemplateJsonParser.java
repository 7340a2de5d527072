/*
 * Moves a matrix template's id string and render type int between AdMatrixInfo.BaseMatrixTemplate
 * and JSON. parseJson reads both keys, and toJson writes each one only when it is non-empty or
 * non-zero; parseModel and serializeModel cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

/**
 * Reads and writes the fields of {@link AdMatrixInfo.BaseMatrixTemplate} from and to JSON.
 */
public final class MatrixTemplateJsonParser implements JsonConverter
{
    /**
     * Null json leaves the template unchanged; a missing renderType reads as 0, and a missing
     * templateId as "".
     */
    public static void parseJson(AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        baseMatrixTemplate.templateId = json.optString(app.ads.core.StringDecoder.decode(""));
        // A JSON null comes back as the text "null"; keep it as empty instead
        if (JSONObject.NULL.toString().equals(baseMatrixTemplate.templateId))
        {
            baseMatrixTemplate.templateId = "";
        }

        baseMatrixTemplate.renderType = json.optInt(app.ads.core.StringDecoder.decode(""));
    }

    public static JSONObject toJson(AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json)
    {
        if (json == null)
        {
            json = new JSONObject();
        }

        // Null and empty ids are both skipped, so after a write and read a null templateId becomes
        // "".
        if (baseMatrixTemplate.templateId != null && !baseMatrixTemplate.templateId.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                baseMatrixTemplate.templateId);
        }

        if (baseMatrixTemplate.renderType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                baseMatrixTemplate.renderType);
        }

        return json;
    }

    /**
     * Throws ClassCastException for a model that is not a BaseMatrixTemplate.
     */
    @Override
    public final void parseModel(JsonModel model, JSONObject json)
    {
        parseJson((AdMatrixInfo.BaseMatrixTemplate) model, json);
    }

    @Override
    public final JSONObject serializeModel(JsonModel model, JSONObject json)
    {
        return toJson((AdMatrixInfo.BaseMatrixTemplate) model, json);
    }
}
