package com.ss.android.downloadlib.addownload.chain;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.install.CancelListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerChain {
    public static DownloadHandlerChain instance;
    public List<DownloadHandler> handlers = new ArrayList<>();

    public DownloadHandlerChain() {
        this.handlers.add(new PrimaryDownloadHandler());
        this.handlers.add(new FullSizePromptHandler());
        this.handlers.add(new ProgressPromptHandler());
    }

    public static DownloadHandlerChain getInstance() {
        if (instance == null) {
            synchronized (ChainLock.class) {
                if (instance == null) {
                    instance = new DownloadHandlerChain();
                }
            }
        }
        return instance;
    }

    public void handle(AdDownloadInfo adDownloadInfo, int clickPosition, DownloadCallback callback, CancelListener listener) {
        if (this.handlers == null || this.handlers.size() == 0 || adDownloadInfo == null) {
            callback.onContinue(adDownloadInfo);
            return;
        }
        DownloadInfo downloadInfo = TextUtils.isEmpty(adDownloadInfo.getDownloadTaskKey()) ? DownloadSdk.getInstance(AdGlobals.getContext()).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadSdk.getInstance(AdGlobals.getContext()).queryDownloadInfo(adDownloadInfo.getDownloadTaskKey(), null, true);
        if (downloadInfo == null) {
            downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adDownloadInfo.getModelType());
        }
        if (downloadInfo == null || !StringDecoder.decode("").equals(downloadInfo.getMimeType())) {
            callback.onContinue(adDownloadInfo);
            return;
        }
        RecentDownloadInterceptor recentDownloadInterceptor = new RecentDownloadInterceptor();
        if (recentDownloadInterceptor.intercept(adDownloadInfo, clickPosition, callback)) {
            return;
        }
        for (DownloadHandler downloadHandler : this.handlers) {
            if (downloadHandler.handle(adDownloadInfo, clickPosition, callback, listener)) {
                return;
            }
        }
        callback.onContinue(adDownloadInfo);
    }
}
