/*
 * Carries the single forcedWatch flag of a draw-ad detail between the model and JSON. Reading uses
 * optBoolean with a false fallback, writing emits the key only when the flag is true, and the d_2
 * overrides cast to DrawAdInfo and delegate.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

public final class di
        implements d_2 {
    public static void a(AdStyleInfo.PlayDetailInfo.DrawAdInfo sDrawAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        sDrawAdInfo.forcedWatch = json.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject b(AdStyleInfo.PlayDetailInfo.DrawAdInfo sDrawAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A false flag writes nothing, which reads back as false.
        if (sDrawAdInfo.forcedWatch) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDrawAdInfo.forcedWatch);
        }
        return json;
    }

    @Override
    public final void a(b_2 jsonmodel, JSONObject json) {
        a((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonmodel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonmodel, JSONObject json) {
        return b((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonmodel, json);
    }
}
