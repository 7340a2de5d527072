/*
 * Decides whether a download click goes straight through or is first held back by a prompt. The
 * singleton keeps an ordered list of handlers. handle looks up the task's DownloadInfo, gives
 * RecentDownloadInterceptor a chance to stop the click, then asks each handler in turn. The first
 * handler that returns true takes over the job of calling the callback later. If nothing claims
 * the click, the callback fires at once, so every path either calls onHandled directly or leaves
 * it to a handler.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.DownloadInterceptorRegistry;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.install.CancelListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerChain {
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one list of
     * handlers.
     */
    public static DownloadHandlerChain instance;
    public List<DownloadHandler> handlers = new ArrayList<>();

    /**
     * Order matters here. Handlers are tried in list order and the first one that returns true
     * stops the rest, so the registry always gets the first chance.
     */
    public DownloadHandlerChain() {
        this.handlers.add(new DownloadInterceptorRegistry());
        this.handlers.add(new FullSizePromptHandler());
        this.handlers.add(new ProgressPromptHandler());
    }

    public static DownloadHandlerChain getInstance() {
        if (instance == null) {
            synchronized (DownloadHandlerChain.class) {
                if (instance == null) {
                    instance = new DownloadHandlerChain();
                }
            }
        }
        return instance;
    }

    public void handle(AdDownloadInfo adDownloadInfo, int clickPosition, DownloadCallback callback, CancelListener listener) {
        if (this.handlers == null || this.handlers.size() == 0 || adDownloadInfo == null) {
            callback.onHandled(adDownloadInfo);
            return;
        }
        // Looks the task up by its task key when one is set, otherwise by download URL. The lookup
        // by model type below is the last fallback.
        DownloadInfo downloadInfo = TextUtils.isEmpty(adDownloadInfo.getTaskKey2()) ? DownloadSdk.getInstance(AdGlobals.getContext()).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadSdk.getInstance(AdGlobals.getContext()).queryDownloadInfo(adDownloadInfo.getTaskKey2(), null, true);
        if (downloadInfo == null) {
            downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(adDownloadInfo.getModelType());
        }
        // If there is no DownloadInfo, or its MIME type differs from the decoded constant, no
        // prompt applies and the click proceeds at once.
        if (downloadInfo == null || !StringDecoder.decode("").equals(downloadInfo.getMimeType())) {
            callback.onHandled(adDownloadInfo);
            return;
        }
        // A new instance is made on each call; the class has no fields, so nothing carries over
        // between clicks.
        RecentDownloadInterceptor recentDownloadInterceptor = new RecentDownloadInterceptor();
        if (recentDownloadInterceptor.intercept(adDownloadInfo, clickPosition, callback)) {
            return;
        }
        for (DownloadHandler downloadHandler : this.handlers) {
            // A true result means the handler now owns the callback and will call onHandled
            // itself, for example from a dialog's confirm button.
            if (downloadHandler.handle(adDownloadInfo, clickPosition, callback, listener)) {
                return;
            }
        }
        // Reached only when every handler declined.
        callback.onHandled(adDownloadInfo);
    }
}
