/*
 * Converts ThreadPolicy, a tag string plus ten numeric settings, between the model and a
 * JSONObject under decoded keys. readFields fills every field with optString, optInt or optLong,
 * so missing or non-numeric entries become 0 and a missing tag becomes "". writeFields writes a
 * field only when it differs from that default. The result is symmetric: a policy written here and
 * read back gets the same values. The interface methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.threads.ThreadPolicy;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ThreadPolicyJsonConverter implements JsonConverter {
    public static void readFields(ThreadPolicy paramThreadPolicy, JSONObject paramJSONObject) {
        // With a null source the policy keeps whatever values it already had; no field is reset.
        if (paramJSONObject == null) {
            return;
        }
        paramThreadPolicy.tag = paramJSONObject.optString(StringDecoder.decode(""));
        // A JSON null tag comes back from optString as "null" and is cleared to "".
        if (JSONObject.NULL.toString().equals(paramThreadPolicy.tag))
            paramThreadPolicy.tag = "";
        // Each field is read with the getter matching its type. optInt is used for the int fields,
        // and optLong for keepAliveTime, timeout, interval and delay.
        paramThreadPolicy.coreSize = paramJSONObject.optInt(StringDecoder.decode(""));
        paramThreadPolicy.maxSize = paramJSONObject.optInt(StringDecoder.decode(""));
        paramThreadPolicy.queueSize = paramJSONObject.optInt(StringDecoder.decode(""));
        paramThreadPolicy.priority = paramJSONObject.optInt(StringDecoder.decode(""));
        paramThreadPolicy.keepAliveTime = paramJSONObject.optLong(StringDecoder.decode(""));
        paramThreadPolicy.timeout = paramJSONObject.optLong(StringDecoder.decode(""));
        paramThreadPolicy.interval = paramJSONObject.optLong(StringDecoder.decode(""));
        paramThreadPolicy.threshold = paramJSONObject.optInt(StringDecoder.decode(""));
        paramThreadPolicy.delay = paramJSONObject.optLong(StringDecoder.decode(""));
        paramThreadPolicy.mode = paramJSONObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject writeFields(ThreadPolicy paramThreadPolicy, JSONObject paramJSONObject) {
        // Output goes into the caller's object when one is given, and that object is returned; a
        // null target gets a new object.
        JSONObject jSONObject1 = paramJSONObject;
        if (paramJSONObject == null)
            jSONObject1 = new JSONObject();
        // The tag is checked for null first, so equals is never called on null, and an empty tag
        // is left out.
        if (paramThreadPolicy.tag != null && !paramThreadPolicy.tag.equals(""))
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.tag);
        // Each numeric field below is skipped when 0. For example, a policy with coreSize 4, an
        // empty tag and every other field 0 writes a single entry.
        if (paramThreadPolicy.coreSize != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.coreSize);
        if (paramThreadPolicy.maxSize != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.maxSize);
        if (paramThreadPolicy.queueSize != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.queueSize);
        if (paramThreadPolicy.priority != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.priority);
        if (paramThreadPolicy.keepAliveTime != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.keepAliveTime);
        if (paramThreadPolicy.timeout != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.timeout);
        if (paramThreadPolicy.interval != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.interval);
        if (paramThreadPolicy.threshold != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.threshold);
        if (paramThreadPolicy.delay != 0L)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.delay);
        // mode follows the same rule: 0 is treated as unset and omitted.
        if (paramThreadPolicy.mode != 0)
            JsonUtils.putValue(jSONObject1, StringDecoder.decode(""), paramThreadPolicy.mode);
        return jSONObject1;
    }

    @Override
    public final void parseJson(JsonModel paramT, JSONObject paramJSONObject) {
        readFields((ThreadPolicy) paramT, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramT, JSONObject paramJSONObject) {
        return writeFields((ThreadPolicy) paramT, paramJSONObject);
    }
}
