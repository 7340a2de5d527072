/*
 * Moves a single int field of a model between a JSONObject and the model, leaving it out of the
 * output when it is 0.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.components.core.webview.tachikoma.b.a;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.v;

import org.json.JSONObject;

public final class n implements d_2 {
    public static void a(a info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric value gives 0 through optInt.
        info.abH = jsonObject.optInt(StringDecoder.decode(""));
    }

    public static JSONObject b(a info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero is left out, and reading the absent key back yields 0, so the value survives a
        // round trip.
        if (info.abH != 0) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.abH);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.d_2
    public final void a(b_2 model, JSONObject jsonObject) {
        a((a) model, jsonObject);
    }

    @Override // com.kwad.sdk.core.d_2
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((a) model, jsonObject);
    }
}
