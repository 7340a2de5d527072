/*
 * Reads and writes the int width and height of ViewSizeInfo under decoded keys. A missing or
 * non-numeric value reads as 0, and a 0 is never written. For example, width 320 with height 0
 * produces an object with only the width entry.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.ad.widget.view.size.model.ViewSizeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ViewSizeInfoJsonConverter implements JsonConverter {
    public static void readFields(ViewSizeInfo paramViewSizeInfo, JSONObject paramJSONObject) {
        // A null source leaves both sizes as they were.
        if (paramJSONObject == null) {
            return;
        }
        paramViewSizeInfo.width = paramJSONObject.optInt(StringDecoder.decode(""));
        paramViewSizeInfo.height = paramJSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(ViewSizeInfo paramViewSizeInfo, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        if (paramViewSizeInfo.width != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramViewSizeInfo.width);
        if (paramViewSizeInfo.height != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramViewSizeInfo.height);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((ViewSizeInfo) paramT, paramJSONObject);
    }

    /**
     * A model that is not a ViewSizeInfo makes the cast throw ClassCastException.
     */
    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((ViewSizeInfo) paramT, paramJSONObject);
    }
}
