/*
 * Converts the three label strings of AdMatrixInfo.DownloadTexts to and from a JSONObject. Reading
 * replaces each field and turns both a missing key and a JSON null into "". Writing creates json
 * when null is passed, skips null or empty strings and returns the filled object. The d_2 methods
 * cast their b_2 argument to DownloadTexts and call these static versions.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class dh
        implements d_2 {
    public static void a(AdMatrixInfo.DownloadTexts sDownloadTexts, JSONObject json) {
        if (json == null) {
            return;
        }
        sDownloadTexts.adActionDescription = json.optString(StringDecoder.decode(""));
        // optString gives the text "null" for a JSON null value, and this check maps that text
        // back to an empty string.
        if (JSONObject.NULL.toString().equals(sDownloadTexts.adActionDescription)) {
            sDownloadTexts.adActionDescription = "";
        }
        sDownloadTexts.installAppLabel = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadTexts.installAppLabel)) {
            sDownloadTexts.installAppLabel = "";
        }
        sDownloadTexts.openAppLabel = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(sDownloadTexts.openAppLabel)) {
            sDownloadTexts.openAppLabel = "";
        }
    }

    /**
     * Because empty labels are left out, a label that was "" and one that was null both read back
     * as "".
     */
    public static JSONObject b(AdMatrixInfo.DownloadTexts sDownloadTexts, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (sDownloadTexts.adActionDescription != null && !sDownloadTexts.adActionDescription.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadTexts.adActionDescription);
        }
        if (sDownloadTexts.installAppLabel != null && !sDownloadTexts.installAppLabel.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadTexts.installAppLabel);
        }
        if (sDownloadTexts.openAppLabel != null && !sDownloadTexts.openAppLabel.equals("")) {
            com.kwad.sdk.utils.v.putValue(json, StringDecoder.decode(""), sDownloadTexts.openAppLabel);
        }
        return json;
    }

    @Override
    public final void a(b_2 jsonmodel, JSONObject json) {
        a((AdMatrixInfo.DownloadTexts) jsonmodel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonmodel, JSONObject json) {
        return b((AdMatrixInfo.DownloadTexts) jsonmodel, json);
    }
}
