package com.ss.android.downloadlib.g;

import app.ads.core.StringDecoder;

import android.content.Context;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.socialbase.appdownloader.environment.ConfigValueResolver;

import org.json.JSONObject;

public final class h$7 implements Runnable {
    public final String val$a;
    public final Context val$b;
    public final AdDownloadWrapper val$c;

    public h$7(String packageName, Context context, AdDownloadWrapper adDownloadWrapper) {
        val$a = packageName;
        val$b = context;
        val$c = adDownloadWrapper;
    }

    @Override
    public void run() {
        JSONObject config = AdGlobals.getSettings();
        String configKey = config.optString(StringDecoder.decode(""));
        JSONObject eventExtra = new JSONObject();
        String requestUrl = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), configKey);
        JSONObject body = new JSONObject();
        AdHelper.put(body, StringDecoder.decode(""), StringDecoder.decode(""));
        AdHelper.put(body, StringDecoder.decode(""), val$a);
        byte[] bytes = body.toString().getBytes();
        // The request body is encoded before it is posted
        byte[] encoded = AdGlobals.getRequestEncryptor().encrypt(bytes, bytes.length);
        AdGlobals.getHttpClient()
                .post(requestUrl, encoded, StringDecoder.decode(""), 0, new h$7$1(this, eventExtra));
    }
}
