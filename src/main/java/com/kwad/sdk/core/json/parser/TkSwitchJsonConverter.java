/*
 * Converts TkSwitchInfo's enabled flag and integer type to and from a JSONObject, with keys coming
 * from StringDecoder. Reading a non-null object overwrites both fields. Writing emits enabled only
 * when it is true and type only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkSwitchInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkSwitchJsonConverter implements JsonConverter {
    public static void readSwitchInfo(TkSwitchInfo TkSwitchInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        // Absent or unconvertible values read as false and 0, the same defaults the writer leaves
        // out.
        TkSwitchInfo.enabled = object.optBoolean(StringDecoder.decode(""));
        TkSwitchInfo.type = object.optInt(StringDecoder.decode(""));
    }

    public static JSONObject writeSwitchInfo(TkSwitchInfo TkSwitchInfo, JSONObject object) {
        // A supplied object is filled in place and returned; null gets a new object.
        if (object == null) {
            object = new JSONObject();
        }
        if (TkSwitchInfo.enabled) {
            JsonUtils.putValue(object, StringDecoder.decode(""), TkSwitchInfo.enabled);
        }
        if (TkSwitchInfo.type != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), TkSwitchInfo.type);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readSwitchInfo((TkSwitchInfo) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeSwitchInfo((TkSwitchInfo) model, object);
    }
}
