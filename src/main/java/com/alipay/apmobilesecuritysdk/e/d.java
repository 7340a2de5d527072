/*
 * Persists token records c as five-element JSON arrays. a(Context, c) writes to preferences
 * immediately and keeps the record as pending. a() later copies the pending record to the shared
 * file store, so the stores may differ until that call. b(Context) prefers the preference copy and
 * falls back to the file store.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import app.ads.core.PrefsStore;
import app.ads.core.StringDecoder;

import org.json.JSONArray;

/** Stores token records (c) in the encrypted preferences, and the last one in the shared file store. */
public final class d {
    /**
     * Latest record written, copied to the file store by a(); null until the first write.
     */
    public static c pending;

    public static synchronized void a(Context context, c record) {
        pending = record;
        PrefsStore.writePref(context, StringDecoder.decode(""), StringDecoder.decode(""), a(record));
    }

    public static synchronized void a() {
        if (pending != null) {
            com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), StringDecoder.decode(""), a(pending));
        }
    }

    public static synchronized c b(Context context) {
        c record = c(context);
        return record != null ? record : b();
    }

    public static synchronized c c(Context context) {
        return a(PrefsStore.readPref(context, StringDecoder.decode(""), StringDecoder.decode("")));
    }

    public static synchronized c b() {
        return a(com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    static String a(c r) {
        // Fields are written in order a to e, the same indexes 0 to 4 that a(String) reads back.
        return new JSONArray().put(r.a).put(r.b).put(r.c).put(r.d).put(r.e).toString();
    }

    static c a(String text) {
        // Null or unparseable text is caught and gives null.
        try {
            JSONArray row = new JSONArray(text);
            // Missing indexes become empty strings through optString instead of failing.
            return new c(row.optString(0), row.optString(1), row.optString(2), row.optString(3), row.optString(4));
        } catch (Exception e) {
            return null;
        }
    }
}
