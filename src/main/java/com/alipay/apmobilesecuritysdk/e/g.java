/*
 * Stores one token per user key, under a fixed prefix followed by that key. Reads try preferences
 * and fall back to the file store when the result is blank. Writes go to preferences at once and
 * remember the last key and token, which a() later copies to the file store.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import app.ads.core.AdUtils;
import app.ads.core.PrefsStore;
import app.ads.core.StringDecoder;

/** Stores each user's token in the encrypted preferences, and the last one in the shared file store. */
public final class g {
    public static String pendingKey;
    public static String pendingToken;

    public static synchronized String a(Context context, String userKey) {
        // Prefix plus user key, so each key has its own entry in both stores.
        String name = StringDecoder.decode("") + userKey;
        String token = PrefsStore.readPref(context, StringDecoder.decode(""), name);
        return AdUtils.isNotBlank(token) ? token : com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), name);
    }

    public static synchronized void a(Context context, String userKey, String token) {
        pendingKey = StringDecoder.decode("") + userKey;
        pendingToken = token;
        PrefsStore.writePref(context, StringDecoder.decode(""), pendingKey, token);
    }

    public static synchronized void a() {
        // Nothing is copied before the first write has set the pending key.
        if (pendingKey != null) {
            com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), pendingKey, pendingToken);
        }
    }
}
