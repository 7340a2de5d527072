package com.ss.android.downloadlib.g;

import app.ads.core.StringDecoder;

import android.net.Uri;

import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.start.DownloadEventHandler;

import org.json.JSONObject;

public class h$7$1 implements HttpCallback {
    public final h$7 this$0;
    public final JSONObject val$a;

    public h$7$1(h$7 task, JSONObject eventExtra) {
        this$0 = task;
        val$a = eventExtra;
    }

    @Override
    public void onResponse(String response) {
        h$7 task = this$0;
        h.a(task.val$b, task.val$a, response, task.val$c, val$a);
    }

    @Override
    public void onError(Throwable throwable) {
        DownloadEventHandler.dispatchWithResult(h.a(this$0.val$b,
                Uri.parse(StringDecoder.decode("") + this$0.val$a)), this$0.val$c, true);
        AdHelper.put(val$a, StringDecoder.decode(""), throwable != null ? throwable.getMessage() : StringDecoder.decode(""));
        h.a(this$0.val$c, val$a, 7, 5, StringDecoder.decode("") + this$0.val$a);
    }
}
