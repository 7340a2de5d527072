/*
 * Reads and writes the template id of TkTemplateInfo as one string entry of a JSONObject, under a
 * StringDecoder key. The id reads as "" when it is absent or JSON null, and it is written only
 * when non-null and non-empty. The JsonConverter overrides cast to TkTemplateInfo and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkTemplateInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkTemplateJsonConverter implements JsonConverter {
    public static void readTemplate(TkTemplateInfo tkTemplateInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        tkTemplateInfo.templateId = object.optString(StringDecoder.decode(""));
        // optString returns the text "null" for a JSON null, so that case is reset to "".
        if (JSONObject.NULL.toString().equals(tkTemplateInfo.templateId)) {
            tkTemplateInfo.templateId = "";
        }
    }

    public static JSONObject writeTemplate(TkTemplateInfo tkTemplateInfo, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (tkTemplateInfo.templateId != null && !tkTemplateInfo.templateId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode(""), tkTemplateInfo.templateId);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readTemplate((TkTemplateInfo) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeTemplate((TkTemplateInfo) model, object);
    }
}
