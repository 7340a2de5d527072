/*
 * Converts the widget ad settings of a play-detail style (an icon, five action labels and a type)
 * to and from a JSONObject. Parsing fills the model in place and gives each label a decoded
 * fallback text when its key is missing. Writing always emits the labels, so on reparse the stored
 * text comes back rather than that fallback, while the icon and type are omitted at their empty
 * defaults.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WidgetAdInfoJson
    implements JsonConverter {
    /**
     * Leaves the model untouched when jsonobject is null.
     */
    public static void parseFromJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetadinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        widgetadinfo.widgetAdIcon = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(widgetadinfo.widgetAdIcon)) {
            widgetadinfo.widgetAdIcon = "";
        }
        // These reads pass a fallback that is used when the key is absent, and they skip the
        // "null"-text check applied to the icon.
        widgetadinfo.downloadStartLabel = jsonobject.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetadinfo.downloadOngoingLabel = jsonobject.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetadinfo.downloadResumeLabel = jsonobject.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetadinfo.installAppLabel = jsonobject.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetadinfo.openAppLabel = jsonobject.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetadinfo.type = jsonobject.optInt(StringDecoder.decode(""));
    }

    /**
     * Adds keys to the given object, or to a new one when it is null, and returns it; widgetadinfo
     * must not be null.
     */
    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetadinfo, JSONObject jsonobject) {
        JSONObject result = jsonobject;
        if (jsonobject == null) {
            result = new JSONObject();
        }
        if (widgetadinfo.widgetAdIcon != null && !widgetadinfo.widgetAdIcon.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), widgetadinfo.widgetAdIcon);
        }
        JsonUtils.putValue(result, StringDecoder.decode(""), widgetadinfo.downloadStartLabel);
        JsonUtils.putValue(result, StringDecoder.decode(""), widgetadinfo.downloadOngoingLabel);
        JsonUtils.putValue(result, StringDecoder.decode(""), widgetadinfo.downloadResumeLabel);
        JsonUtils.putValue(result, StringDecoder.decode(""), widgetadinfo.installAppLabel);
        JsonUtils.putValue(result, StringDecoder.decode(""), widgetadinfo.openAppLabel);
        // A type of 0 is omitted and reads back as 0 through optInt.
        if (widgetadinfo.type != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), widgetadinfo.type);
        }
        return result;
    }

    @Override
    public final void fromJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFromJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonmodel, jsonobject);
    }
}
