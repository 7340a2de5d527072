package com.ss.android.downloadlib.g;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.net.Uri;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.socialbase.appdownloader.environment.ConfigValueResolver;

import org.json.JSONObject;

public final class h$6 implements Runnable {
    public final String val$a;
    public final Context val$b;
    public final AdDownloadWrapper val$c;

    public h$6(String packageName, Context context, AdDownloadWrapper adDownloadWrapper) {
        val$a = packageName;
        val$b = context;
        val$c = adDownloadWrapper;
    }

    @Override
    public void run() {
        JSONObject config = AdGlobals.getSettings();
        JSONObject eventExtra = new JSONObject();
        try {
            String configKey = config.optString(StringDecoder.decode(""));
            String host = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String path = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            String queryKey = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(StringDecoder.decode("")).authority(host).appendPath(path).appendQueryParameter(queryKey, val$a);
            AdGlobals.getHttpClient()
                    .execute(StringDecoder.decode(""), builder.build().toString(), null, new h$6$1(this, eventExtra));
        } catch (Exception exception) {
            exception.printStackTrace();
            h.a(val$c, eventExtra, 4, 9, StringDecoder.decode("") + val$a);
        }
    }
}
