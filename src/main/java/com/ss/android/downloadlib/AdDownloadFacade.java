/*
 * Implements the ad download service as a lazily created singleton that turns a download model,
 * event config and controller into a started download, a confirmation dialog or a market jump.
 * Dialog and URI entry points pass through ActionRunner.run before reaching showDownloadDialogFull
 * or dispatchUriDownload. Models, event configs and controllers are shared through the
 * DownloadCache singleton, keyed by model id. dispatchUriDownload writes them there, and
 * startDownload and startDownloadWithConfig read them back, so an id-based start only finds an
 * entry that an earlier call stored. When a config or controller is missing, the builders at the
 * end create fresh ones.
 */
package com.ss.android.downloadlib;

import app.ads.core.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.util.UriUtils;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.model.AlertDialogModel;
import com.ss.android.downloadad.api.AdDownloadService;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.MarketCheckResult;
import com.ss.android.downloadlib.addownload.compliance.AdComplianceManager;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.g.h;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.downloadlib.exception.ActionRunner;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.start.DownloadEventHandler;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class AdDownloadFacade implements AdDownloadService {

    /**
     * In showDownloadDialogFull, this.logTag reads this static field, not the logTag parameter of
     * the same name.
     */
    public static String logTag = "";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed facade
     * to other threads.
     */
    public static volatile AdDownloadFacade instance = null;
    /**
     * Captured once when the facade is constructed, so every call on the singleton goes through
     * this same DownloadSdk.
     */
    public DownloadSdk downloadManager = DownloadSdk.getInstance(AdGlobals.getContext());

    /**
     * The first null check skips the lock on later calls. The second check inside the lock stops
     * two racing threads from each creating an instance.
     */
    public static AdDownloadFacade getInstance() {
        if (instance == null) {
            synchronized (AdDownloadFacade.class) {
                if (instance == null) {
                    instance = new AdDownloadFacade();
                }
            }
        }
        return instance;
    }


    @Override
    public Dialog showDownloadDialog(Context context, String logTag, boolean force, @NonNull DownloadModel downloadModelNullable, DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen) {
        // Passes disableReLoadEventConfig as false, so an id that is already cached restarts with
        // the config and controller stored in the cache, not the ones given here.
        return showDownloadDialogWithPolicy(context, logTag, force, downloadModelNullable, eventConfig, downloadController, listener, autoOpen, false);
    }

    @Override
    public Dialog showDownloadDialogWithListener(Context context, String logTag, boolean force, @NonNull DownloadModel downloadModelNullable, DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen, IDownloadButtonClickListener clickListener) {
        // Same as showDownloadDialog, except that clickListener reaches the direct-download path
        // and the compliance flow.
        return showDownloadDialogInternal(context, logTag, force, downloadModelNullable, eventConfig, downloadController, listener, autoOpen, false, clickListener);
    }

    public Dialog showDownloadDialogWithPolicy(Context context, String logTag, boolean force, @NonNull DownloadModel downloadModelNullable, DownloadEventConfig eventConfig, DownloadController downloadController, DownloadStatusChangeListener listener, int autoOpen, boolean disableReLoadEventConfig) {
        return showDownloadDialogInternal(context, logTag, force, downloadModelNullable, eventConfig, downloadController, listener, autoOpen, disableReLoadEventConfig, null);
    }

    public Dialog showDownloadDialogInternal(final Context context, final String logTag, final boolean force,
                                             @NonNull final DownloadModel downloadModelNullable,
                                             final DownloadEventConfig eventConfig, final DownloadController downloadController,
                                             final DownloadStatusChangeListener listener, final int autoOpen,
                                             final boolean disableReLoadEventConfig,
                                             final IDownloadButtonClickListener clickListener) {
        return ActionRunner.run(new ActionRunner.Action<Dialog>() {
            @Override
            public Dialog call() {
                return showDownloadDialogFull(context, logTag, force, downloadModelNullable,
                        eventConfig, downloadController, listener, autoOpen, disableReLoadEventConfig, clickListener);
            }
        });
    }

    /**
     * Prefers the cached DownloadModel and falls back to converting the cached ad model. The given
     * config and controller are used only if both are present and neither is a default type.
     * Otherwise the call falls back to startDownload(id), which reads the cache. For example,
     * passing a DefaultDownloadEventConfig with a custom controller still uses the cached pair.
     */
    public void startDownloadWithConfig(long id, DownloadEventConfig eventConfig, DownloadController downloadController) {
        DownloadModel downloadModel = DownloadCache.getInstance().getDownloadModel(id);
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAdModel(id);
        if (downloadModel == null && adDownloadInfo != null) {
            downloadModel = adDownloadInfo.toAdDownloadModel();
        }
        if (downloadModel == null)
            return;
        // Setting scene 1 changes the caller's config object in place before the download starts.
        if (eventConfig != null && downloadController != null && !(eventConfig instanceof DefaultDownloadEventConfig) && !(downloadController instanceof DefaultDownloadController)) {
            eventConfig.setDownloadScene(1);
            downloadManager.startDownload(downloadModel.getDownloadUrl(), id, 2,
                    eventConfig, downloadController);
        } else {
            startDownload(id);
        }

    }

    @Override
    public boolean hasDownloadModel(long id) {
        // True when either cache holds the id, so an id known only as an ad model still counts as
        // cached.
        return DownloadCache.getInstance().getDownloadModel(id) != null || DownloadCache.getInstance().getAdModel(id) != null;
    }

    /**
     * Looks only at the plain model cache: an id stored only as an ad model returns false, and no
     * status is set.
     */
    @Override
    public boolean updateDownloadStatus(long id, int action) {
        DownloadModel downloadModel = DownloadCache.getInstance().getDownloadModel(id);
        if (downloadModel != null) {
            downloadManager.setDownloadStatus(downloadModel.getDownloadUrl(), action);
            return true;
        }
        return false;
    }

    /**
     * The ad model is checked first, so when both caches hold the id, the converted ad model is
     * the one bound to the listener.
     */
    @Override
    public boolean bindDownload(Context context, long id, String func, DownloadStatusChangeListener listener, final int autoOpen) {
        AdDownloadInfo adDownloadInfo =DownloadCache.getInstance().getAdModel(id);
        if (adDownloadInfo != null) {
            downloadManager.downloadWithModel(context, autoOpen, listener, adDownloadInfo.toAdDownloadModel());
            return true;
        }
        DownloadModel downloadModel = DownloadCache.getInstance().getDownloadModel(id);
        if (downloadModel != null) {
            downloadManager.downloadWithModel(context, autoOpen, listener, downloadModel);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleUriDownload(Context context, Uri uri, DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController) {
        // With a null listener, the market-failure compliance dialog callback in
        // dispatchUriDownload is never reached through this entry.
        return handleUriDownloadWithListener(context, uri, downloadModel, eventConfig, downloadController, null);
    }

    @Override
    public boolean handleUriDownloadWithListener(final Context context, final Uri uri, final DownloadModel downloadModel, final DownloadEventConfig eventConfig, final DownloadController downloadController, final IDownloadButtonClickListener listener) {
        return ActionRunner.run(new ActionRunner.Action<Boolean>() {

            @Override
            public Boolean call() {
                return dispatchUriDownload(context, uri, downloadModel, eventConfig, downloadController, listener);
            }
        });
    }

    /**
     * Returns false when the scheme is unsupported, a settings flag disables this path, or the
     * market result has status 6. Otherwise it stores the wrapper in the cache and tries a deep
     * link, then the market jump.
     */
    private boolean dispatchUriDownload(final Context context, final Uri uri, final DownloadModel downloadModel,
                                        final DownloadEventConfig eventConfig, final DownloadController downloadController,
                                        final IDownloadButtonClickListener listener) {
        // 检查下载链接是否合法
        if (!UriUtils.isSupportedScheme(uri)) {
            return false;
        }
        // A setting equal to 1 turns off URI handling entirely; any other value lets it continue.
        boolean disabled = AdGlobals.getSettings().optInt(StringDecoder.decode("")) == 1;
        if (disabled) {
            return false;
        }
        // A null context is replaced by the global one, so later market checks always receive a
        // context.
        Context realContext = context;
        if (context == null) {
            realContext = AdGlobals.getContext();
        }
        String packageName = UriUtils.extractParam(uri);
        // 不带下载模型，只进行页面跳转
        if (downloadModel == null) {
            // With no model, nothing is cached or logged, and the result is true only when the
            // returned status is 5.
            MarketCheckResult checkResult = h.a(realContext, packageName);
            return checkResult.getStatus() == 5;
        }
        // The package name taken from the URI overrides the model's package only for
        // AdDownloadModel, and only when it is non-empty.
        if (!TextUtils.isEmpty(packageName) && downloadModel instanceof AdDownloadModel) {
                    ((AdDownloadModel) downloadModel).setPackageName(packageName);
        }
        // Controller choice: a caller's controller is changed in place to mode 2. Otherwise an
        // AdDownloadModel with an empty URL gets the URI as its URL and a mode-2 controller. For
        // example, a null controller with an AdDownloadModel whose URL is empty ends with URL =
        // uri.toString() and download mode 2.
        DownloadController realController = downloadController;
        if (downloadController != null) {
            downloadController.setDownloadMode(2);
        } else if (downloadModel instanceof AdDownloadModel && TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
            ((AdDownloadModel) downloadModel).setDownloadUrl(uri.toString());
            realController = createDownloadController(true);
        } else if (downloadModel.getDownloadUrl().startsWith(StringDecoder.decode(""))) {
            // A URL starting with the decoded prefix also gets mode 2; any other URL gets the
            // mode-0 default controller.
            realController = createDownloadController(true);
        } else {
            realController = createDefaultController();
        }
        // A null eventConfig is replaced by a fresh default, so the wrapper always carries a
        // config and a controller.
        AdDownloadWrapper adDownloadWrapper = new AdDownloadWrapper(downloadModel.getId(), downloadModel, AdHelper.firstNonNull(
                eventConfig, createDefaultEventConfig()), realController);
        // 无论 AdDownloadModel 还是 DownloadModel，都需要存入 downloadModel
        DownloadCache.getInstance().putDownloadModel(adDownloadWrapper.model);
        // Both are keyed by the wrapper's id, which is the key startDownload(id) later uses to
        // rebuild the same download.
        DownloadCache.getInstance().putEventConfig(adDownloadWrapper.id, adDownloadWrapper.eventConfig);
        DownloadCache.getInstance().putController(adDownloadWrapper.id, adDownloadWrapper.controller);

        // The deep link is tried only when the model has one and the global setting equals 1. On
        // success the method returns true at once, skipping the event log and the market check; on
        // failure it falls through.
        if (AdHelper.hasDeepLink(downloadModel) && DownloadSettings.getDefault().getInt(
                StringDecoder.decode("")) == 1) {
            boolean success = DownloadEventHandler.handleDeepLink(adDownloadWrapper);
            if (success) {
                return success;
            }
        }
        // This one extra object holds the URI and the value 1. It is sent now, then passed to
        // startDownloadTask or extended with the error code on status 6.
        JSONObject extra = new JSONObject();
        AdHelper.put(extra, StringDecoder.decode(""), uri.toString());
        AdHelper.put(extra, StringDecoder.decode(""), 1);

        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extra, adDownloadWrapper);
        MarketCheckResult result = h.a(realContext, adDownloadWrapper, packageName);
        // Falls back to a decoded default tag when the result has none.
        String tag = AdHelper.firstNonNull(result.getTag(), StringDecoder.decode(""));
        // 能跳转市场
        if (result.getStatus() == 5) {
            // The extra already sent above is reused here as the task's event payload.
            DownloadEventHandler.startDownloadTask(tag, extra, adDownloadWrapper, true);
        } else if (result.getStatus() == 6) {
            // 不能跳转市场时的合规处理
            AdHelper.put(extra, StringDecoder.decode(""), result.getErrorCode());
            // The error code is added to the same extra, so this event carries the URI fields plus
            // the error.
            AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extra, adDownloadWrapper);

            if (DownloadHelper.isAdClickable(downloadModel, listener)) {
                listener.handleMarketFailedComplianceDialog();
            }
            return false;
        }
        // Any status other than 6 reaches here, including ones other than 5 that start no task.
        return true;
    }

    /**
     * Returns null when no dialog is shown: for a cached id, for a null context or empty URL, or
     * for a direct download. Only the confirmation path returns the dialog.
     */
    public Dialog showDownloadDialogFull(final Context context, final String logTag, final boolean force,
                     final DownloadModel downloadModelNullable, final DownloadEventConfig eventConfig, final DownloadController downloadController,
                     final DownloadStatusChangeListener listener, final int autoOpen, final boolean disableReLoadEventConfig,
                     final IDownloadButtonClickListener clickListener) {

        // 已缓存的任务直接开始下载
        if (hasDownloadModel(downloadModelNullable.getId())) {
            long downloadId = downloadModelNullable.getId();
            // When true, the given config and controller are used only if both are non-default;
            // otherwise the cached ones are used.
            if (disableReLoadEventConfig) {
                startDownloadWithConfig(downloadId, eventConfig, downloadController);
            } else {
                // 从缓存取 downloadModel、事件配置与 Controller
                startDownload(downloadId);
            }
            return null;
        }

        // Checked after the cache lookup, so a cached id still starts even with a null context.
        if (context == null || TextUtils.isEmpty(downloadModelNullable.getDownloadUrl()))
            return null;
        // Binds the listener before either branch, so status changes reach it whether or not a
        // dialog appears.
        downloadManager.downloadWithModel(context, autoOpen, listener, downloadModelNullable);

        final DownloadEventConfig realDownloadEventConfig = AdHelper.firstNonNull(eventConfig, createDefaultEventConfig());
        final DownloadController realDownloadController = AdHelper.firstNonNull(downloadController, createDefaultController());
        // Changes the caller's config in place when one was given, since firstNonNull returns that
        // same object.
        realDownloadEventConfig.setDownloadScene(1);
        // The caller's force flag or this setting set to 1 skips the dialog.
        boolean forceEnableDirectDownload = AdGlobals.getSettings().optInt(StringDecoder.decode(
                ""), 0) == 1;
        /*
        第一个条件是消费端传的不弹窗 第二个条件是后台配置开启直接下载 有任一条件的成立就不弹窗而直接下载
         */
        boolean enableDirectDownload = force || forceEnableDirectDownload;
        // An unmatched deep link also forces a direct download, but only when the controller
        // allows compliance dialogs.
        if (realDownloadController.enableShowComplianceDialog() &&
                AdComplianceManager.getInstance().isUnmatchedDeepLink(downloadModelNullable)) {
            enableDirectDownload = true;
        }
        if (enableDirectDownload) {
            // Only this path receives clickListener; the dialog's positive button calls
            // startDownload without it.
            downloadManager.startDownloadWithButton(downloadModelNullable.getDownloadUrl(),
                    downloadModelNullable.getId(), 2,
                    realDownloadEventConfig, realDownloadController, clickListener);
            return null;
        } else {
            EventLogger.logEvent(this.logTag, StringDecoder.decode(
                    "") + downloadModelNullable.getDownloadUrl(), null);
            // The positive button starts the download and logs an event; the negative button and
            // cancel only log. Positive and negative dismiss the dialog themselves.
            Dialog dialog = AdGlobals.getDialogFactory().showAlertDialog(new AlertDialogModel.Builder(
                    context)
                    .setTitle(downloadModelNullable.getName())
                    .setMessage(StringDecoder.decode(""))
                    .setPositiveText(StringDecoder.decode(""))
                    .setNegativeText(StringDecoder.decode(""))
                    .setListener(new AlertDialogModel.DialogListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            downloadManager.startDownload(downloadModelNullable.getDownloadUrl(),
                                    downloadModelNullable.getId(), 2, realDownloadEventConfig, realDownloadController);
                            AdEventLogger.getInstance().sendDownloadEvent(StringDecoder.decode(""), downloadModelNullable, realDownloadEventConfig, realDownloadController);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            AdEventLogger.getInstance().sendDownloadEvent(StringDecoder.decode(""),
                                    downloadModelNullable, realDownloadEventConfig, realDownloadController);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            AdEventLogger.getInstance().sendDownloadEvent(StringDecoder.decode(""),
                                    downloadModelNullable,
                                    realDownloadEventConfig, realDownloadController);
                        }
                    })
                    .setType(0)
                    .build()
            );
            // This event is sent after showAlertDialog returns, so it follows the dialog being
            // shown.
            AdEventLogger.getInstance().sendDownloadEvent(StringDecoder.decode(""),
                    downloadModelNullable, realDownloadEventConfig, realDownloadController);
            return dialog;
        }
    }

    // 从缓存取 downloadModel、事件配置与 Controller 后开始下载
    public void startDownload(long downloadId) {
        // Lookup order matches startDownloadWithConfig: the plain model first, then a converted ad
        // model; with neither, nothing starts.
        DownloadModel downloadModel = DownloadCache.getInstance().getDownloadModel(
                downloadId);
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAdModel(
                downloadId);
        if (downloadModel ==null && adDownloadInfo != null) {
            downloadModel = adDownloadInfo.toAdDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        DownloadEventConfig eventConfig = DownloadCache.getInstance().getEventConfig(
                downloadId);
        DownloadController downloadController = DownloadCache.getInstance().getController(
                downloadId);
        // Cached default-type configs and controllers are dropped so they can be rebuilt below.
        // With an ad model, that rebuild comes from the ad info; for example, a cached
        // DefaultDownloadController becomes toAdDownloadController().
        if (eventConfig instanceof DefaultDownloadEventConfig) {
            eventConfig = null;
        }
        if (downloadController instanceof DefaultDownloadController) {
            downloadController = null;
        }
        if (adDownloadInfo == null) {
            if (eventConfig == null) {
                eventConfig = createDefaultEventConfig();
            }
            if (downloadController == null) {
                downloadController = createDefaultController();
            }
        } else {
            if (eventConfig == null) {
                // The config built from the ad info keeps its button tag, refer and V3 flag, and
                // always turns click events off.
                eventConfig = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(adDownloadInfo.getClickButtonTag())
                        .setRefer(adDownloadInfo.getRefer())
                        .setIsEnableV3Event(adDownloadInfo.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(StringDecoder.decode(""))
                        .setClickPauseLabel(StringDecoder.decode(""))
                        .setClickContinueLabel(StringDecoder.decode(""))
                        .setClickInstallLabel(StringDecoder.decode(""))
                        .setStorageDenyLabel(StringDecoder.decode(""))
                        .build();
            }
            if (downloadController == null) {
                downloadController = adDownloadInfo.toAdDownloadController();
            }
        }
        // Scene 1 is set on whichever config was chosen, including one taken from the cache, which
        // changes that cached object.
        eventConfig.setDownloadScene(1);
        downloadManager.startDownload(downloadModel.getDownloadUrl(), downloadId, 2, eventConfig, downloadController);
    }

    /**
     * 默认的 Controller 配置
     *
     * @param isDirectDownload 为 true 时使用下载模式 2，否则为 0
     */
    public static DownloadController createDownloadController(boolean isDirectDownload) {
        // Every controller built here has link mode 0, the back dialog on, multiple download off
        // and no new web view; only the download mode varies.
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true).setIsEnableMultipleDownload(false).setShouldUseNewWebView(false);
        if (isDirectDownload) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }

    public static DownloadController createDefaultController() {
        // Mode 0 is used wherever no direct download is wanted.
        return createDownloadController(false);
    }

    public static DownloadEventConfig createDefaultEventConfig() {
        // Each call builds a new instance with scene 1, click events off, no-charge click events
        // on and V3 events off.
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(StringDecoder.decode(""))
                .setClickItemTag(StringDecoder.decode(""))
                .setClickStartLabel(StringDecoder.decode(""))
                .setClickPauseLabel(StringDecoder.decode(""))
                .setClickContinueLabel(StringDecoder.decode(""))
                .setClickInstallLabel(StringDecoder.decode(""))
                .setClickOpenLabel(StringDecoder.decode(""))
                .setStorageDenyLabel(StringDecoder.decode(""))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }
}
