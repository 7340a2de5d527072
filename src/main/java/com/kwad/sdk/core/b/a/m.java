/*
 * Reads six fields of a model from a JSONObject and writes them back, leaving out any field that
 * still holds its default value. A round trip keeps the defaults: adNum 0 is not written, and
 * optInt on the missing key yields 0 again.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.d.b;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.v;

import org.json.JSONObject;

public final class m implements d_2 {
    public static void a(b info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        info.aqr = jsonObject.optString(StringDecoder.decode(""));
        // optString returns the text "null" for a JSON null, so that text is mapped to an empty
        // string; a real string "null" is emptied too.
        if (JSONObject.NULL.toString().equals(info.aqr)) {
            info.aqr = "";
        }
        // Missing boolean and int keys read as false and 0.
        info.aqs = jsonObject.optBoolean(StringDecoder.decode(""));
        info.adNum = jsonObject.optInt(StringDecoder.decode(""));
        info.aqt = jsonObject.optBoolean(StringDecoder.decode(""));
        info.aqu = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(info.aqu)) {
            info.aqu = "";
        }
        info.adSource = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(info.adSource)) {
            info.adSource = "";
        }
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it; empty strings, false
     * and 0 are skipped, so the output holds only values that were set.
     */
    public static JSONObject b(b info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (info.aqr != null && !info.aqr.equals("")) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqr);
        }
        if (info.aqs) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqs);
        }
        if (info.adNum != 0) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.adNum);
        }
        if (info.aqt) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqt);
        }
        if (info.aqu != null && !info.aqu.equals("")) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.aqu);
        }
        if (info.adSource != null && !info.adSource.equals("")) {
            v.putValue(jsonObject, StringDecoder.decode(""), info.adSource);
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
