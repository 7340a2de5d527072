// Stand-in for the download library's market jump activity (ad SDK download library, not on Maven Central),
// written from its caller (downloadlib.g.h): started with an ad's package name and id (under hidden keys), it opens
// the market page of the package as the jump helper does, reports the result for the ad and finishes.
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.core.StringDecoder;

import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.g.h;
import com.ss.android.downloadlib.start.DownloadEventHandler;

public class JumpKllkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String packageName = intent.getStringExtra(StringDecoder.decode(""));
        long id = intent.getLongExtra(StringDecoder.decode(""), 0);
        if (!TextUtils.isEmpty(packageName)) {
            DownloadEventHandler.dispatchWithResult(h.a((Context) this, Uri.parse(StringDecoder.decode("") + packageName)),
                    DownloadCache.getInstance().getDownloadBundle(id), true);
        }
        finish();
    }
}
