// Stand-in for the ad download layer's download manager (ad SDK download library, not on Maven Central), written
// from its callers: the per-url ad download handlers (made when a model is bound, then given each click), a main-thread
// Handler, and the downloads waiting for their package to be installed (registered when the download is bound to its
// ad, dropped once the package is installed), and the host's listener of download failures (set through DownloadSdk).
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.callback.DownloadStatusCallback;
import com.ss.android.downloadlib.addownload.AdDownloadHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCompleteHandler {
    private static final DownloadCompleteHandler INSTANCE = new DownloadCompleteHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());
    final Map<String, AdDownloadHandler> handlers = new ConcurrentHashMap<>();
    final Map<String, Integer> waitingInstall = new ConcurrentHashMap<>();
    private volatile DownloadStatusCallback statusCallback;

    public static DownloadCompleteHandler getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public AdDownloadHandler getHandler(String url) {
        return TextUtils.isEmpty(url) ? null : handlers.get(url);
    }

    public void registerCompletion(DownloadInfo downloadInfo, String packageName) {
        if (downloadInfo != null && !TextUtils.isEmpty(packageName)) {
            waitingInstall.put(packageName, downloadInfo.getId());
        }
    }

    public void handleCompletion(DownloadInfo downloadInfo, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            waitingInstall.remove(packageName);
        }
    }

    public void handleCompletion(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            handleCompletion(downloadInfo, downloadInfo.getPackageName());
        }
    }

    public void setDownloadStatusListener(DownloadStatusCallback callback) {
        statusCallback = callback;
    }

    /** The first start of a model's download: the layer's event logger reports it (under its hidden event name). */
    public void handleFirstDownload(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig) {
        if (model != null && controller != null && eventConfig != null) {
            com.ss.android.downloadlib.event.AdEventLogger.getInstance().sendDownloadEvent(app.ads.core.StringDecoder.decode(""), model, eventConfig, controller);
        }
    }

    /** A download failed: the host's listener hears of it. */
    public void handleResult(DownloadInfo downloadInfo, BaseException e, String message) {
        DownloadStatusCallback callback = statusCallback;
        if (callback != null && downloadInfo != null) {
            callback.onDownloadFailed(downloadInfo, e, message);
        }
    }

    /** Unbinds the status listener bound under hashCode from the url's handler; a handler left with none is dropped. */
    public void setDownloadStatus(String url, int hashCode) {
        AdDownloadHandler handler = getHandler(url);
        if (handler != null && handler.detach(hashCode)) {
            handlers.remove(url);
        }
    }

    /** Cancels the url's download (at once when the flag says so). */
    public void setDownloadEnabled(String url, boolean cancelDirectly) {
        AdDownloadHandler handler = getHandler(url);
        if (handler != null) {
            handler.cancelDownload(cancelDirectly);
        }
    }

    /** Binds the model to the handler of its url (made on first use) with the caller's status listener. */
    public void downloadWithModel(Context context, int hashCode, DownloadStatusChangeListener listener, DownloadModel model) {
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return;
        }
        AdDownloadHandler handler = handlers.get(model.getDownloadUrl());
        if (handler == null) {
            handler = new AdDownloadHandler();
            handlers.put(model.getDownloadUrl(), handler);
        }
        handler.withContext(context).withStatusListener(hashCode, listener).withModel(model).attach();
    }

    public void startDownload(String url, long id, int action, DownloadEventConfig eventConfig, DownloadController controller) {
        startDownloadWithItemClick(url, id, action, eventConfig, controller, null, null);
    }

    public void startDownloadWithButton(String url, long id, int action, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener buttonListener) {
        startDownloadWithItemClick(url, id, action, eventConfig, controller, null, buttonListener);
    }

    /** Hands the click to the url's bound handler; nothing happens for a url that was never bound. */
    public void startDownloadWithItemClick(String url, long id, int action, DownloadEventConfig eventConfig, DownloadController controller,
                                           OnItemClickListener itemListener, IDownloadButtonClickListener buttonListener) {
        AdDownloadHandler handler = getHandler(url);
        if (handler == null) {
            return;
        }
        handler.withModelId(id).withEventConfig(eventConfig).withController(controller)
                .withItemClickListener(itemListener).withButtonClickListener(buttonListener).performAction(action);
    }
}
