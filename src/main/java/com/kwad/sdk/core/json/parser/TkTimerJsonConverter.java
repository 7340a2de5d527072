/*
 * Maps TkTimerInfo's repeat and cancelable flags, its show time and its delay in milliseconds to
 * and from a JSONObject, with keys decoded by StringDecoder. Reading fills all four fields from a
 * non-null object. Writing emits only true flags and non-zero numbers, so default values
 * round-trip as missing keys.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.model.TkTimerInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TkTimerJsonConverter implements JsonConverter {
    public static void readTimer(TkTimerInfo timer, JSONObject object) {
        if (object == null) {
            return;
        }
        timer.repeat = object.optBoolean(StringDecoder.decode(""));
        timer.cancelable = object.optBoolean(StringDecoder.decode(""));
        // showTime is read as an int and delayMillis as a long. Absent or unconvertible values
        // become 0, just as the flags above become false.
        timer.showTime = object.optInt(StringDecoder.decode(""));
        timer.delayMillis = object.optLong(StringDecoder.decode(""));
    }

    public static JSONObject writeTimer(TkTimerInfo timer, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (timer.repeat) {
            JsonUtils.putValue(object, StringDecoder.decode(""), timer.repeat);
        }
        if (timer.cancelable) {
            JsonUtils.putValue(object, StringDecoder.decode(""), timer.cancelable);
        }
        if (timer.showTime != 0) {
            JsonUtils.putValue(object, StringDecoder.decode(""), timer.showTime);
        }
        // A delay of 0 is treated as unset and omitted, so it reads back as 0.
        if (timer.delayMillis != 0L) {
            JsonUtils.putValue(object, StringDecoder.decode(""), timer.delayMillis);
        }
        return object;
    }

    @Override
    public final void readJson(JsonModel model, JSONObject object) {
        readTimer((TkTimerInfo) model, object);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject object) {
        return writeTimer((TkTimerInfo) model, object);
    }
}
