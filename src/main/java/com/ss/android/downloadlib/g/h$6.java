package com.ss.android.downloadlib.g;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public final class h$6 implements Runnable {
    public final String val$a;
    public final Context val$b;
    public final com.ss.android.downloadlib.addownload.b.e val$c;

    public h$6(String packageName, Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper) {
        val$a = packageName;
        val$b = context;
        val$c = adDownloadWrapper;
    }

    @Override
    public void run() {
        JSONObject config = com.ss.android.downloadlib.addownload.k.j();
        JSONObject eventExtra = new JSONObject();
        try {
            String configKey = config.optString(StringDecoder.decode(""));
            String host = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String path = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String queryKey = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(StringDecoder.decode("")).authority(host).appendPath(path).appendQueryParameter(queryKey, val$a);
            com.ss.android.downloadlib.addownload.k.e()
                    .a(StringDecoder.decode(""), builder.build().toString(), null, new h$6$1(this, eventExtra));
        } catch (Exception exception) {
            exception.printStackTrace();
            h.a(val$c, eventExtra, 4, 9, StringDecoder.decode("") + val$a);
        }
    }
}
