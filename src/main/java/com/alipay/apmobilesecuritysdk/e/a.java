/*
 * Persists token info b as a three-element JSON array. a(Context, b) writes to preferences at once
 * and remembers the info as pending. a() later copies it to the shared file store, so the two
 * stores can differ until then. b(Context) reads preferences and falls back to the file store.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import app.ads.core.PrefsStore;
import app.ads.core.StringDecoder;

import org.json.JSONArray;

/** Stores token infos (b) in the encrypted preferences, and the last one in the shared file store. */
public final class a {
    /**
     * Set by the latest write and copied to the file store by a(); null until the first write.
     */
    public static b pending;

    public static synchronized void a(Context context, b info) {
        pending = info;
        PrefsStore.writePref(context, StringDecoder.decode(""), StringDecoder.decode(""), a(info));
    }

    public static synchronized void a() {
        if (pending != null) {
            com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), StringDecoder.decode(""), a(pending));
        }
    }

    public static synchronized b b(Context context) {
        b info = c(context);
        return info != null ? info : b();
    }

    public static synchronized b c(Context context) {
        return a(PrefsStore.readPref(context, StringDecoder.decode(""), StringDecoder.decode("")));
    }

    public static synchronized b b() {
        return a(com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    static String a(b info) {
        // The order a, b, c matches indexes 0 to 2 read back in a(String).
        return new JSONArray().put(info.a).put(info.b).put(info.c).toString();
    }

    static b a(String text) {
        // Null or unparseable text ends up in the catch and yields null.
        try {
            JSONArray row = new JSONArray(text);
            // optString gives an empty string for a missing index, so a short array still yields a
            // record.
            return new b(row.optString(0), row.optString(1), row.optString(2));
        } catch (Exception e) {
            return null;
        }
    }
}
