/*
 * Downloads a hybrid package to apkInfo.filePath through the file-download framework, notifying a
 * callback and reporting progress through WebViewLoadStats. onPrepare runs synchronously before
 * the task starts. The current time is stored in the ApkInfo so that later hybrid reports can
 * compute elapsed time. When the task completes, status -3 triggers onCached; any other status, or
 * an error callback, triggers onFailed and a failure report.
 */
package com.kwad.sdk.core.webview.download;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.framework.filedownloader.m;
import com.kwad.framework.filedownloader.r;
import com.kwad.sdk.apk.model.ApkInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.cache.WebViewLoadStats;
import com.kwad.sdk.filter.AppEnv;

public final class PackageDownloader {

    public interface DownloadCallback {
        void onCached(ApkInfo apkInfo);

        void onFailed(ApkInfo apkInfo);

        void onPrepare(ApkInfo apkInfo);
    }

    public static void download(final ApkInfo apkInfo, @NonNull final DownloadCallback downloadCallback) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + apkInfo.packageUrl);
        downloadCallback.onPrepare(apkInfo);
        // This start time is what reportHybridState and reportHybridFail subtract from the current
        // time.
        apkInfo.setFileSize(System.currentTimeMillis());
        WebViewLoadStats.reportHybridState(apkInfo, 1);
        // The downloader is initialized with the application context before the task is built.
        r.ax(AppEnv.getContext());
        r.vN().bf(apkInfo.packageUrl).e(apkInfo).bc(apkInfo.filePath).bb(true).a(new m() {
            @Override
            public final void c(com.kwad.framework.filedownloader.a task) {
                super.c(task);
                // Only status -3 counts as a cached result; the raw status is appended to the
                // failure reason.
                if (task.uO() == -3) {
                    downloadCallback.onCached(apkInfo);
                    return;
                }
                downloadCallback.onFailed(apkInfo);
                WebViewLoadStats.reportHybridFail(apkInfo, 0, 1, StringDecoder.decode("") + task.uO());
            }

            @Override
            public final void a(com.kwad.framework.filedownloader.a task, Throwable th) {
                super.a(task, th);
                WebViewLoadStats.reportHybridFail(apkInfo, 0, 1, th.getMessage());
                downloadCallback.onFailed((ApkInfo) task.getTag());
            }
        }).start();
    }
}
