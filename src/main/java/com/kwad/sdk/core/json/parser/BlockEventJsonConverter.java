/*
 * Serialises a BlockEvent.StackTraceItem to and from JSON under decoded keys. Numeric and boolean
 * fields fall back to 0 or false when absent, and they are left out of the output when they hold
 * those values. repeatCount is the exception: it has its own fallback on read and is written
 * unconditionally. The interface methods cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent.StackTraceItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BlockEventJsonConverter implements JsonConverter {
    public static void readFields(StackTraceItem paramStackTraceItem, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramStackTraceItem.startTime = paramJSONObject.optLong(StringDecoder.decode(""));
        // The fallback is parsed from a decoded string through Integer on every call, even when
        // the key is present. This happens because Java evaluates the argument before optInt runs.
        paramStackTraceItem.repeatCount = paramJSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        paramStackTraceItem.isBlock = paramJSONObject.optBoolean(StringDecoder.decode(""));
        paramStackTraceItem.stackTrace = paramJSONObject.optString(StringDecoder.decode(""));
        // A JSON null arrives from optString as the text "null" and is turned into "".
        if (JSONObject.NULL.toString().equals(paramStackTraceItem.stackTrace))
            paramStackTraceItem.stackTrace = "";
        paramStackTraceItem.duration = paramJSONObject.optLong(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(StackTraceItem paramStackTraceItem, JSONObject paramJSONObject) {
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        if (paramStackTraceItem.startTime != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramStackTraceItem.startTime);
        // Written even when 0, so a zero count stays an explicit entry instead of being replaced
        // by the read fallback.
        JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramStackTraceItem.repeatCount);
        // Only true is written; an absent flag reads back as false.
        if (paramStackTraceItem.isBlock)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramStackTraceItem.isBlock);
        if (paramStackTraceItem.stackTrace != null && !paramStackTraceItem.stackTrace.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramStackTraceItem.stackTrace);
        if (paramStackTraceItem.duration != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramStackTraceItem.duration);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((StackTraceItem) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((StackTraceItem) paramT, paramJSONObject);
    }
}
