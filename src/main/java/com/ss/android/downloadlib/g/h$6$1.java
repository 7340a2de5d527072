package com.ss.android.downloadlib.g;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.config.OkHttpResponseCallback;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.start.DownloadEventHandler;

import org.json.JSONObject;

public class h$6$1 implements OkHttpResponseCallback {
    public final h$6 this$0;
    public final JSONObject val$a;

    public h$6$1(h$6 task, JSONObject eventExtra) {
        this$0 = task;
        val$a = eventExtra;
    }

    @Override
    public void onResponse(String response) {
        String extracted;
        String lastSegment;
        int handled;
        if (!TextUtils.isEmpty(response) && !TextUtils.isEmpty(extracted = h.a(response))
                && !TextUtils.isEmpty(lastSegment = h.b(extracted))) {
            h$6 task = this$0;
            h.a(task.val$b, task.val$c, task.val$a, lastSegment);
            handled = 1;
        } else {
            handled = 0;
        }
        if (handled == 0) {
            DownloadEventHandler.dispatchWithResult(h.a(this$0.val$b,
                    Uri.parse(StringDecoder.decode("") + this$0.val$a)), this$0.val$c, true);
            h.a(this$0.val$c, val$a, 10, 9, StringDecoder.decode("") + this$0.val$a);
        }
    }

    @Override
    public void onFailure(Exception throwable) {
        DownloadEventHandler.dispatchWithResult(h.a(this$0.val$b,
                Uri.parse(StringDecoder.decode("") + this$0.val$a)), this$0.val$c, true);
        AdHelper.put(val$a, StringDecoder.decode(""), throwable != null ? throwable.getMessage() : StringDecoder.decode(""));
        h.a(this$0.val$c, val$a, 11, 9, StringDecoder.decode("") + this$0.val$a);
    }
}
