/*
 * Converts the code and msg fields of a c_2.a object to and from a JSONObject, and the d_2
 * overrides cast their b_2 argument to c_2.a and call the static pair.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.adlog.c_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class dm
        implements d_2 {
    public static void a(c_2.a sResult2, JSONObject json) {
        if (json == null) {
            return;
        }
        sResult2.code = json.optInt(StringDecoder.decode(""));
        sResult2.msg = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sResult2.msg)) {
            sResult2.msg = "";
        }
    }

    public static JSONObject b(c_2.a sResult2, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A code of 0 and an empty msg are left out, and on reading optInt and optString restore
        // them as 0 and "". So a zero code cannot be told apart from a missing one.
        if (sResult2.code != 0) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sResult2.code);
        }
        if (sResult2.msg != null && !sResult2.msg.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sResult2.msg);
        }
        return json;
    }

    @Override
    public final void a(b_2 jsonmodel, JSONObject json) {
        a((c_2.a) jsonmodel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonmodel, JSONObject json) {
        return b((c_2.a) jsonmodel, json);
    }
}
