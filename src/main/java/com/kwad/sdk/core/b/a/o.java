/*
 * Converts two string fields of a model to and from JSON; a(...) parses, b(...) serializes, and
 * the overrides cast the generic model before delegating.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.e.b;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.v;

import org.json.JSONObject;

public final class o implements d_2 {
    public static void a(b info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        info.aqv = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null comes back from optString as the text "null", which is turned into an empty
        // string here.
        if (JSONObject.NULL.toString().equals(info.aqv)) {
            info.aqv = "";
        }
        info.aqw = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(info.aqw)) {
            info.aqw = "";
        }
    }

    /**
     * Returns the passed object after adding keys, or a new one if none was given.
     */
    public static JSONObject b(b info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty strings are not written, so reading the output back yields empty strings
        // for them.
        if (info.aqv != null && !info.aqv.equals("")) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqv);
        }
        if (info.aqw != null && !info.aqw.equals("")) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqw);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.d_2
    public final void a(b_2 model, JSONObject jsonObject) {
        a((b) model, jsonObject);
    }

    @Override // com.kwad.sdk.core.d_2
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((b) model, jsonObject);
    }
}
