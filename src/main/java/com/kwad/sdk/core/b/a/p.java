/*
 * Converts two string fields of a model to and from JSON, with a(...) parsing into the model and
 * b(...) building JSON; the d_2 overrides cast the model and delegate.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.e.c;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.v;

import org.json.JSONObject;

public final class p implements d_2 {
    public static void a(c info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        info.aqx = jsonObject.optString(StringDecoder.decode(""));
        // optString yields the text "null" for a JSON null value, and this check resets it to an
        // empty string.
        if (JSONObject.NULL.toString().equals(info.aqx)) {
            info.aqx = "";
        }
        info.aqy = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(info.aqy)) {
            info.aqy = "";
        }
    }

    /**
     * Uses the caller's object when given, otherwise a new one, and returns it after adding only
     * non-empty fields.
     */
    public static JSONObject b(c info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Skipping null and empty values keeps them out of the output; parsing that output gives
        // back empty strings.
        if (info.aqx != null && !info.aqx.equals("")) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqx);
        }
        if (info.aqy != null && !info.aqy.equals("")) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqy);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.d_2
    public final void a(b_2 model, JSONObject jsonObject) {
        a((c) model, jsonObject);
    }

    @Override // com.kwad.sdk.core.d_2
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((c) model, jsonObject);
    }
}
