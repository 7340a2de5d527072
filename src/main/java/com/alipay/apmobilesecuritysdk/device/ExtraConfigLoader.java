/*
 * Reads a stored JSON object of device ids, trying the preference store first and the shared file
 * store second. It builds a ConfigRecord from five of the object's keys, and returns null when
 * both stores are blank or the JSON cannot be parsed.
 */
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import app.ads.core.AdUtils;
import app.ads.core.StringDecoder;

import org.json.JSONObject;

/** Reads back the device ids the collector stored last time (preferences first, then the shared file store). */
public final class ExtraConfigLoader {
    public static ConfigRecord loadExtraConfig(Context context) {
        String json = com.alipay.apmobilesecuritysdk.f.a.a(context, StringDecoder.decode(""), StringDecoder.decode(""));
        // The file store is consulted only when the preference read came back blank.
        if (AdUtils.isBlank(json)) {
            json = com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (AdUtils.isBlank(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // optString gives an empty string for a missing key, so a partial object still yields
            // a record.
            return new ConfigRecord(o.optString(StringDecoder.decode("")), o.optString(StringDecoder.decode("")),
                    o.optString(StringDecoder.decode("")), o.optString(StringDecoder.decode("")), o.optString(StringDecoder.decode("")));
        } catch (Exception e) {
            return null;
        }
    }
}
