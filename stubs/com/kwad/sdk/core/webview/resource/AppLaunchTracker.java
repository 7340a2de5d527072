// Stand-in for the Kuaishou SDK's offline-package registry: holds the offline packages put in it and serves
// a WebView request from the first package whose cache folder holds the requested resource.
package com.kwad.sdk.core.webview.resource;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.kwad.sdk.apk.model.ApkInfo;
import com.kwad.sdk.core.webview.cache.WebViewLoadStats.MsgHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppLaunchTracker {
    private static final AppLaunchTracker INSTANCE = new AppLaunchTracker();

    private final List<ApkInfo> packages = new CopyOnWriteArrayList<>();
    private Context context;
    private long launchTime;

    public static AppLaunchTracker getInstance() {
        return INSTANCE;
    }

    public void addPackage(Context context, ApkInfo apkInfo) {
        this.context = context.getApplicationContext();
        if (launchTime <= 0) {
            launchTime = System.currentTimeMillis();
        }
        packages.add(apkInfo);
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public WebResourceResponse getResponse(String url, String uniqueId) {
        for (ApkInfo apkInfo : packages) {
            WebResourceResponse response = ResourceLoader.loadResource(context, url, apkInfo, new MsgHolder(), true);
            if (response != null) {
                return response;
            }
        }
        return null;
    }
}
