package com.ss.android.downloadlib.g;

import app.ads.core.StringDecoder;

import android.content.Context;

import org.json.JSONObject;

public final class h$7 implements Runnable {
    public final String val$a;
    public final Context val$b;
    public final com.ss.android.downloadlib.addownload.b.e val$c;

    public h$7(String packageName, Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper) {
        val$a = packageName;
        val$b = context;
        val$c = adDownloadWrapper;
    }

    @Override
    public void run() {
        JSONObject config = com.ss.android.downloadlib.addownload.k.j();
        String configKey = config.optString(StringDecoder.decode(""));
        JSONObject eventExtra = new JSONObject();
        String requestUrl = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
        JSONObject body = new JSONObject();
        m.a(body, StringDecoder.decode(""), StringDecoder.decode(""));
        m.a(body, StringDecoder.decode(""), val$a);
        byte[] bytes = body.toString().getBytes();
        // The request body is encoded before it is posted
        byte[] encoded = com.ss.android.downloadlib.addownload.k.s().a(bytes, bytes.length);
        com.ss.android.downloadlib.addownload.k.e()
                .a(requestUrl, encoded, StringDecoder.decode(""), 0, new h$7$1(this, eventExtra));
    }
}
