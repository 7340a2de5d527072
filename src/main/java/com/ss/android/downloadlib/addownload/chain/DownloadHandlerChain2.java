/*
 * Runs an ad download request through a fixed, ordered list of four interceptors held by a lazily
 * created, process-wide instance. handleDownload first looks up the existing download record, by
 * task key when one is set and by download URL otherwise. It consults the interceptors only when
 * that record exists and its mime type equals a decoded constant. The first interceptor returning
 * true claims the request and ends processing. On every other path the callback's onHandled
 * receives the request unchanged.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadInterceptorRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Managed chain of download handlers, processed in order
 */
public class DownloadHandlerChain2 {
    /**
     * Null until the first getInstance call creates it; every later call returns this same object.
     */
    public static DownloadHandlerChain2 instance;
    public List<DownloadInterceptor> handlers = new ArrayList<>();

    /**
     * The order here is the order of consultation, so an interceptor placed earlier can claim a
     * request before the later ones ever see it.
     */
    public DownloadHandlerChain2() {
        handlers.add(new RecentDownloadInterceptor());
        handlers.add(new DownloadInterceptorRegistry());
        handlers.add(new PercentPromptInterceptor());
        handlers.add(new TotalSizePromptInterceptor());
    }

    public static DownloadHandlerChain2 getInstance() {
        if (instance == null) {
            synchronized (DownloadHandlerChain2.class) {
                if (instance == null) {
                    instance = new DownloadHandlerChain2();
                }
            }
        }
        return instance;
    }

    public void handleDownload(AdDownloadInfo adDownloadInfo, final int linkMode, final DownloadCallback callback) {
        // With no interceptors or no request, the request passes straight to onHandled; callback
        // is dereferenced on this path too, so it must not be null.
        if (handlers == null || handlers.size() == 0 || adDownloadInfo == null) {
            callback.onHandled(adDownloadInfo);
            return;
        }

        DownloadInfo downloadInfo = null;
        // A non-empty task key takes precedence; the download URL is used for the lookup only when
        // the key is empty.
        if (!TextUtils.isEmpty(adDownloadInfo.getTaskKey2())) {
            downloadInfo = DownloadSdk.getInstance((Context) null)
                    .queryDownloadInfo(adDownloadInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = DownloadSdk.getInstance((Context) null)
                    .getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl());
        }

        if (downloadInfo != null && StringDecoder.decode("").equals(downloadInfo.getMimeType())) {
            // Read per model type with default 0; only the value 1 enables the whole chain, and
            // any other value, missing included, leaves the registry as the only interceptor
            // consulted.
            int enableProtect = DownloadSettings.getInstance(adDownloadInfo.getModelType()).getInt(
                    StringDecoder.decode(""),
                    0
            );

            boolean enableMimeType = enableProtect == 1;
            // When disabled, only the mime type interceptor is consulted
            for (DownloadInterceptor handler : handlers) {
                if (!enableMimeType && !(handler instanceof DownloadInterceptorRegistry)) {
                    continue;
                }
                // A true result returns immediately and skips the onHandled call below, so from
                // then on the callback is only invoked if that interceptor does so itself.
                if (handler.intercept(adDownloadInfo, linkMode, callback)) {
                    return;
                }
            }
        }
        // Reached when no record was found, the mime type did not match, or every consulted
        // interceptor returned false.
        callback.onHandled(adDownloadInfo);
    }
}
